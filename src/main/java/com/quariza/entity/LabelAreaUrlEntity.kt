/*
 * Image link with optional dimensions, where width and height default to zero when omitted.
 */
package com.quariza.entity

data class LabelAreaUrlEntity(
    var img_link: String?,
    var width: Int? = 0,
    var height: Int? = 0
)
