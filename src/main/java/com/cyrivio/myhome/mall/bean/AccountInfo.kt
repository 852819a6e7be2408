/*
 * Groups four nullable account strings; the generated equals compares all four.
 */
package com.cyrivio.myhome.mall.bean

data class AccountInfo(var account_avatar:String?,
                       var account_id:String?,
                       var account_map_userid:String?,
                       var account_name:String?)
