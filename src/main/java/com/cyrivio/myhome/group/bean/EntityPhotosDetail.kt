/*
 * Holds a photo's width and height as nullable strings, not numbers.
 */
package com.cyrivio.myhome.group.bean

data class EntityPhotosDetail(var width: String?, var height: String?)
