/*
 * Advertisement record: a jump URL, nested show info, and nullable show type and status.
 */
package com.cyrivio.myhome.mall.bean

data class AdvertisementEntity(var jump_url:String?,
                               var show_info:AdvertisementInfoEntity?,
                               var show_type:Int?,
                               var status:Int?
)
