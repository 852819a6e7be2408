/*
 * Holds one mall feed item: its product, price, shop, module and flag data, plus helpers that turn
 * that data into display values. The image helpers take the first image, pass its URL through
 * ImageUrlUtils.applyImageStyle and return an empty string when data is missing. The flag helpers
 * scan flags to decide sold-out, promotion and tag display. getSeletedMsu looks up the selected
 * MSU id in msu_list.
 */
package com.cyrivio.myhome.mall.bean

import android.text.TextUtils
import com.cyrivio.myhome.util.common.ImageUrlUtils

/**
 * type defaults to 0, which matches none of the companion constants.
 */
class MallChannelsItemEntity(var type: Int = 0) {

    companion object{
        const val CHANNELS_LIST = 10
        const val SUBJECT_IMAGE = 15
        const val CROWD_FUNDING = 17
    }

    var product_info: ProdctInfoEntity? = null
    var price: PriceEntity? = null
    var thumbs: MallThumbsEntity? = null
    var icon_list: List<IconListEnity>? = null
    var org_info: OrgInfoEntity? = null
    var activity_info: ActivityItemInfoEntity? = null
    var group_id_list: List<String>? = null
    var module_info: ModuleInfoEntity? = null
    var flags: List<FlagsEntity>? = null
    var msu_list: List<MSUEntity>? = null
    var msu_selected: MSUSelectedEntity? = null
    var stock = 0
    var total_stock = 0
    var total_remaining = 0
    var countDownText = ""
    var activity_id: String? = null

    override fun toString(): String {
        // Null parts show up as the text "null" in the joined result.
        return product_info?.product_id.toString() + thumbs?.count.toString() + thumbs?.like.toString()
    }

    /**
     * 获取当前显示的图片
     */
    fun getCover(): String {
        product_info?.let {
            if (!it.imgs.isNullOrEmpty()) {
                // The !! cannot fail here because the check above rules out a null or empty list.
                val url = it.imgs?.get(0)!!
                // 455x455 样式
                return ImageUrlUtils.applyImageStyle(url, 15)
            }
        }
        return ""
    }

    /**
     * 获取店铺头像
     */
    fun getOrgAvatar(): String {
        // 80x80 样式
        return org_info?.let { ImageUrlUtils.applyImageStyle(it.profile_picture, 10) } ?: ""
    }

    /**
     * Returns an empty string when module_info is null or has no images.
     */
    fun getSubjectImageUrl(): String {
        if (module_info != null) {
            val imgs = module_info?.imgs
            if (!imgs.isNullOrEmpty()) {
                val moduleImageEntity = imgs[0]
                // 690x0 样式
                return ImageUrlUtils.applyImageStyle(moduleImageEntity?.url, 16)
            }
            return ""
        }
        return ""
    }

    /**
     * 是否存在tag
     */
    fun hasTag(): Boolean = false || flags?.size ?: 0 > 1 || !flags.isNullOrEmpty() && !isPromotion()

    fun isSellOut(): Boolean = false ||
            flags?.let { it.isNotEmpty() && forEachFlags("sale_out") } ?: false

    /**
     * Both type "promotion" and business_type "7" must match on the same flag.
     */
    fun isPromotion(): Boolean =
        flags?.let { it.isNotEmpty() && forEachFlags("promotion", "7") } ?: false

    private fun forEachFlags(type: String, business_type: String): Boolean = false ||
            flags?.let {
                it.forEach {
                    // The return leaves forEachFlags at the first match; otherwise the let block
                    // falls through to false.
                    if (type == it.type && business_type == it.business_type) {
                        return true
                    }
                }
                false
            } ?: false

    private fun forEachFlags(type: String): Boolean = false ||
            flags?.let {
                it.forEach {
                    if (type == it.type) {
                        return true
                    }
                }
                false
            } ?: false

    fun getOrgUserId(): String {
        return if (org_info != null) org_info?.super_user_id ?: "" else ""
    }

    /**
     * Returns null when no MSU is selected or its id is empty; expects msu_list to be set once a
     * selected id exists.
     */
    fun getSeletedMsu(): MSUEntity? {
        return msu_selected?.let {
            if (!TextUtils.isEmpty(it.msu_id)) {
                return msu_list!!.firstOrNull { msu -> it.msu_id == msu!!.msu_id }
            }
            return null
        }
    }

}
