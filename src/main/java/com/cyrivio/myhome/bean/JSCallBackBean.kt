/*
 * Holds one mutable integer, estimatedHeight, as a data class.
 */
package com.cyrivio.myhome.bean

data class JSCallBackBean(var estimatedHeight:Int)
