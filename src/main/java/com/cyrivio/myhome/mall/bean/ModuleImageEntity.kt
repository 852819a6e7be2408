/*
 * Serializable module image URL whose size defaults to 750x422.
 */
package com.cyrivio.myhome.mall.bean

data class ModuleImageEntity(
        var url: String?,
        var width: Int = 750,
        var height: Int = 422
) : java.io.Serializable
