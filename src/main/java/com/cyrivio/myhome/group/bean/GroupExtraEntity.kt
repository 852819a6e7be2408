/*
 * Holds nullable group details; participate_way and can_share alone are non-null, and they default
 * to 1 and 0 when a constructor call omits them.
 */
package com.cyrivio.myhome.group.bean

data class GroupExtraEntity(var group_id: String?,
                      var current_user_group_role: Int?,
                      var group_name: String?,
                      var include_group: Int?,
                      var group_desc: String?,
                            var group_image: String?,
                      var Official: Int?,
                            var participate_way: Int = 1,
                            var can_share: Int = 0)
