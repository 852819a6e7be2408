/*
 * Holds one group's id, avatar, name, shown content, unread number and iOfficial value, all
 * nullable.
 */
package com.cyrivio.myhome.group.bean

data class GroupItemBean(
    var iGroupId: String?,
    var sGroupAvatar: String?,
    var sGroupName: String?,
    var sShowContent: String?,
    var iUnReadNum: Int?,
    var iOfficial: Int?
)
