package com.cyrivio.myhome.group.bean

/**
 * Data class equality compares both user_id and user_photo, not user_id alone.
 */
data class InteractiveUser(var user_id:String?,
                           var user_photo:String?)
