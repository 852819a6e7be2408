package com.quariza.entity

/**
 * One user shown by avatar among an activity's supporters or buyers.
 */
open class PersonEntity : java.io.Serializable {
    var user_id: String? = null
    var user_name: String? = null
    var profile_picture: String? = null
}
