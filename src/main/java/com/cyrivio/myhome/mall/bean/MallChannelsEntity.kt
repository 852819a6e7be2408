/*
 * Paged list of channel items; paging fields are nullable but data is not.
 */
package com.cyrivio.myhome.mall.bean

data class MallChannelsEntity(
    var last_page: Int?,
    var total: Int?,
    var per_page: Int?,
    var current_page: Int?,
    var imploded_entity_id_list: String?,
    var data: List<MallChannelsItemEntity>
)
