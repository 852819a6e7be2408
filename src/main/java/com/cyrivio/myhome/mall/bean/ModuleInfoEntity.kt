/*
 * Describes a module with id, title, type, link and images; getHotSubjectImageUrl styles the first
 * image URL, or returns an empty string.
 */
package com.cyrivio.myhome.mall.bean

import com.cyrivio.myhome.util.common.ImageUrlUtils

class ModuleInfoEntity {
    var module_id: String? = null
    var title: String? = null
    var type: Int? = 0
    var url: String? = null
    var imgs: List<ModuleImageEntity>? = null

    fun getHotSubjectImageUrl(): String {
        if (!imgs.isNullOrEmpty()) {
            val moduleImageEntity = imgs?.get(0)
            // 690x0 样式
            return ImageUrlUtils.applyImageStyle(moduleImageEntity?.url, 16)
        }
        return ""
    }


}
