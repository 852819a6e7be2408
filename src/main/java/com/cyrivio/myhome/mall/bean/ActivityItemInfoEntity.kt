/*
 * Data class describing one activity item: its title, images, video list, time configuration,
 * crowdfunding data and description, with the imported entity types used for the nested parts.
 */
package com.cyrivio.myhome.mall.bean

import com.quariza.entity.CrowdfundingEntity
import com.quariza.entity.TimeConfiguration
import com.quariza.entity.VideoEntity

data class ActivityItemInfoEntity(var activity_id:String?,
                                  var title:String?,
                                  var list_img:String?,
                                  var imgs:List<String>?,
                                  var video_list:List<VideoEntity>?,
                                  var time_conf:TimeConfiguration?,
                                  var crowdfunding : CrowdfundingEntity?,
                                  var desc:String?,
                                  var status:Int = 0
)
