/*
 * Serializable event details: images, official group, activity info, supporter count and list, and
 * stock. The lists start as null and the counts start at zero.
 */
package com.quariza.entity

open class CrowdfundingEventsEntity : java.io.Serializable {
    var msu_list: List<SingleMSUEntity>? = null    //图片msu
    var official_group: GroupInfoEntity? = null     //官方群
    var activity_info: ActivityInfoEntity? = null   //群众筹
    var supporters_num: Int? = 0      //支持者的数量
    var stock: Int? = 0       //库存数
    var supporters_list: List<PersonEntity>? = null    //支持者的列表
}
