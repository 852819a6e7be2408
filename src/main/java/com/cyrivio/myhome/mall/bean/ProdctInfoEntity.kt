/*
 * Holds nullable product fields plus mutable lists of image strings and VideoEntity items;
 * data-class equality compares all seven properties.
 */
package com.cyrivio.myhome.mall.bean

import com.quariza.entity.VideoEntity

data class ProdctInfoEntity(
       var product_id:String?,
       var title:String?,
       var highlight:String?,
       var list_img:String?,
       var is_new:String?,
       var imgs: MutableList<String>?,
       var video_list: MutableList<VideoEntity>?)
