/*
 * Channel title record; every field except name is a non-null Int.
 */
package com.cyrivio.myhome.mall.bean

data class ChannelsItemTitleEntity(
    var channel_id: Int,
    var type: Int,
    var name: String?,
    var list_type: Int
)
