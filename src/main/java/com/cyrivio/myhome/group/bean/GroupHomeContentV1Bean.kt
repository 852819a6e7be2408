/*
 * One page of group home content items, with nullable total and offset.
 */
package com.cyrivio.myhome.group.bean

data class GroupHomeContentV1Bean(
    var total: Int?,
    var offset: Int?,
    var data: List<GroupHomeContentItemBean>?
)
