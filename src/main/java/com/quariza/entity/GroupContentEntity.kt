/*
 * Mutable data holder bundling a title, GroupInfoEntity and a list of GroupHomeContentItemBean
 * entries.
 */
package com.quariza.entity

import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean

data class GroupContentEntity(

    var title: String?,
    var group_info: GroupInfoEntity?,
    var content_list: MutableList<GroupHomeContentItemBean>?

)
