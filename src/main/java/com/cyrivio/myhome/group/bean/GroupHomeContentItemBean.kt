/*
 * Holds the fields of one group home content item, all mutable and mostly nullable. The getters
 * resolve display values from overlapping sources. For the first photo's size and URL, `image` is
 * checked before `entity_photos_detail` or `entity_photos`. `getItemType` combines `type`,
 * `entity_type` and the attached presale or crowdfunding entity into one type code from the
 * companion constants.
 */
package com.cyrivio.myhome.group.bean

import com.quariza.entity.CrowdfundingEventsEntity
import com.cyrivio.myhome.life.bean.CommentListBean
import com.cyrivio.myhome.life.bean.DynamicFromBean
import com.cyrivio.myhome.life.bean.DynamicRelatedBean

class GroupHomeContentItemBean(
    var type: Int = 0
) {
    var entity_type: Int? = 0
    var entity_id: String? = null
    var entity_title: String? = null
    var entity_brief: String? = null
    var entity_photos: MutableList<String>? = null
    var image: List<ImageEntity>? = null
    var entity_statistic: EntityStatistic? = null
    var entity_user_info: EntityUserInfo? = null
    var entity_photos_detail: EntityPhotosDetail? = null
    var publish_time: String? = null
    var entity_extra: CommentListBean.Entity_extra? = null
    var with_video: Int? = 0
    var video: VideoBean? = null
    var is_thumbed: Int? = 0
    var is_followed: Int = 0
    var essence: Int? = 0//精华标签
    var content_top: Int? = 0//置顶标签
    var group: GroupExtraEntity? = null
    var sponsor: SponsorEntity? = null
    var group_topic: List<GroupTopicBean>? = null
    var presale: PresaleEventsEntity? = null
    var crowd_found: CrowdfundingEventsEntity? = null
    var comment_list: List<LiteCommentInfo>? = null
    var thumb_up_list: List<LiteUserInfo>? = null
    /**
     * Never returns null. When `video` is unset, a new default `VideoBean` is built on each call
     * and not stored, so changes made to it are lost.
     */
    fun getVideoBean() = video ?: VideoBean("", 1080, 720
    )

    /**
     * Both delegates return null whenever `entity_extra` is null.
     */
    fun getRelatedData(): List<DynamicRelatedBean>? = entity_extra?.getHangItems()
    fun getFromList(): MutableList<DynamicFromBean>? = entity_extra?.getFrom_muilt()

    /**
     * 图片宽
     */
    fun getOnePhotoWidth(): Int {
        // The first `image` element wins over `entity_photos_detail`. A null element or null width
        // there throws `NullPointerException` instead of falling through.
        if (image != null && image!!.isNotEmpty()) {
            return image!![0]?.width!!
        }
        // `width` is converted with `toInt()`, so the detail object may hold it as another numeric
        // type.
        if (entity_photos_detail != null && entity_photos_detail!!.width != null) {
            return entity_photos_detail!!.width!!.toInt()
        }
        return 1
    }

    /**
     * 图片高
     */
    fun getOnePhotoHeight(): Int {
        // Same order and null behaviour as the width getter, so width and height always come from
        // the same source.
        if (image != null && image!!.isNotEmpty()) {
            return image!![0]?.height!!
        }
        if (entity_photos_detail != null && entity_photos_detail!!.height != null) {
            return entity_photos_detail!!.height!!.toInt()
        }
        return 1
    }

    /**
     * 获取内容类型
     */
    fun getItemType(): Int? {
        // A nonzero `type` overrides everything. For example, with `type` 0, `entity_type` 6 and
        // both `presale` and `crowd_found` set, the result is 7, because presale is checked first.
        return if (type == 0) {
            when {
                entity_type == TYPE_DYNAMIC && presale != null -> {
                    TYPE_PRESALE_PRODUCT // 预售商品
                }
                entity_type == TYPE_DYNAMIC && crowd_found != null -> {
                    TYPE_CROWDFUNDING_PRODUCT // 众筹商品
                }
                else -> entity_type
            }
        } else {
            type
        }
    }

    /**
     * 获取图片URL(若为图文则获取第一张)
     */
    fun getImageUrl(): String {
        // Same priority as the size getters: the first image URL, then the first `entity_photos`
        // entry, then an empty string.
        if (image != null && image!!.isNotEmpty()) {
            return image!![0]?.url!!
        }
        if (entity_photos != null && entity_photos!!.isNotEmpty()) {
            return entity_photos!![0]
        }
        return ""
    }

    /**
     * 获取图片URLs
     */
    fun getImageUrls(): List<String> {
        // Collects every image URL in order. A null element or URL throws.
        if (image != null && image!!.isNotEmpty()) {
            val urls = ArrayList<String>()
            image!!.forEach { image ->
                urls.addAll(listOf(image!!.url!!))
            }
            return urls
        }
        if (entity_photos != null && entity_photos!!.isNotEmpty()) {
            // Returns the stored `entity_photos` list itself rather than a copy, so later changes
            // to it show through.
            return entity_photos!!
        }
        return emptyList()
    }

    /**
     * These values are compared against `entity_type` and returned by `getItemType`.
     */
    companion object {
        const val TYPE_ARTICLE = 1
        const val TYPE_DYNAMIC = 6
        const val TYPE_PRESALE_PRODUCT = 7
        const val TYPE_CROWDFUNDING_PRODUCT = 8
        const val TYPE_TOP_CONTENT = 101
    }

}
