/*
 * Holds nullable user profile fields; any of them may be null, so callers must check before use.
 */
package com.cyrivio.myhome.group.bean

data class EntityUserInfo(
        var id: String?,
        var user_name: String?,
        var user_type: Int?,
        var IsBrand: Int?,
        var user_photo_url: String?,
        var signiture: String?,
        var group_role: Int?
)
