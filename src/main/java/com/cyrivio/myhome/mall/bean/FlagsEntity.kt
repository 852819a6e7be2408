/*
 * Plain holder of three nullable strings: title, type and business type.
 */
package com.cyrivio.myhome.mall.bean

data class FlagsEntity(
    var title: String?,
    var type: String?,
    var business_type: String?
)
