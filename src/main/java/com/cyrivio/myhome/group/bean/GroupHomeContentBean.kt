/*
 * Holds a creation time plus two nullable lists of the same item type.
 */
package com.cyrivio.myhome.group.bean

data class GroupHomeContentBean(
        var created_at: String?,
        var data: List<GroupHomeContentItemBean>?,
        var items: List<GroupHomeContentItemBean>?
)
