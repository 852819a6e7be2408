/*
 * Shop details; MallChannelsItemEntity reads super_user_id as the shop user id and profile_picture
 * for the avatar.
 */
package com.cyrivio.myhome.mall.bean

data class OrgInfoEntity(var org_id: String?,
                         var super_user_id: String?,
                         var name: String?,
                         var rank: Int?,
                         var profile_picture: String?,
                         var org_sign: String?,
                         var follow_status: Int?,
                         var group_id: String)
