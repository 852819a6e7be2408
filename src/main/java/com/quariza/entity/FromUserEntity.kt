/*
 * Holds nullable, mutable user fields, any of which may be absent.
 */
package com.quariza.entity

data class FromUserEntity(
    var profile_picture: String?,
    var rank: Int?,
    var user_id: String?,
    var user_name: String?,
    var user_type: String?
)
