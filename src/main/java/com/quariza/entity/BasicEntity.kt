/*
 * Data record of an item's display fields: titles, images, flags, videos, service and label info,
 * each nullable with no default value.
 */
package com.quariza.entity

import com.cyrivio.myhome.mall.bean.FlagsEntity

/**
 * Being a data class, equals, hashCode and copy cover all twenty constructor properties.
 */
data class BasicEntity(
    var description_url: String?,
    var favorite: Int?,
    var flags: List<FlagsEntity>?,
    var furniture_service_info: FurnitureServiceInfo?,
    var headimgs: List<String>?,
    var highlight: String?,
    var id: String?,
    var list_headimg: String?,
    var list_subtitle: String?,
    var list_title: String?,
    var logistics_msg: String?,
    var new_flag: Int?,
    var series: String?,
    var status: Int?,
    var subtitle: String?,
    var title: String?,
    var type: Int?,
    var selected_mus_id: String?,
    var video_list: List<VideoEntity>?,
    var label_area: LabelAreaEntity?
)
