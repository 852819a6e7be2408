/*
 * Mutable, serializable record of an activity's title, images, videos, timing and crowdfunding
 * details.
 */
package com.quariza.entity

import com.cyrivio.myhome.mall.bean.ModuleImageEntity as ImageEntity
import java.io.Serializable

open class ActivityInfoEntity : Serializable {
    var activity_id: String? = null
    var title: String? = null
    var list_img: List<ImageEntity>? = null
    var imgs: List<ImageEntity>? = null
    var video_list: List<VideoEntity>? = null
    var time_conf: TimeConfiguration? = null
    var crowdfunding: CrowdfundingEntity? = null
    var desc: String? = null
    /**
     * Starts at -1, not null, so an unset status differs from one cleared to null.
     */
    var status: Int? = -1
}
