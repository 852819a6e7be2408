/*
 * Pairs a nullable position string with a nullable icon string.
 */
package com.cyrivio.myhome.mall.bean

data class IconListEnity(
    var position: String?,
    var icon: String?
)
