/*
 * Pairs an integer index with a list of URL strings, both mutable.
 */
package com.cyrivio.myhome.bean

data class JSImageWatcherBean(var index:Int,var urls:List<String>)
