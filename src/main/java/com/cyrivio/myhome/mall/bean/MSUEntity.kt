/*
 * Mutable holder of item fields whose numbers start at zero and references at null, so a fresh
 * instance is usable before any field is set.
 */
package com.cyrivio.myhome.mall.bean

import com.quariza.entity.OptionSpecItemEntity
import com.cyrivio.myhome.bean.PromotionDetailBean

class MSUEntity {
    var msu_brand: String? = null
    var marketPrice: Int = 0
    var optionPrice: Int = 0
    var buynum: Int = 0
    var desc: String? = null
    var msu_id: String? = null
    /**
     * Unlike the other counts, stock is nullable, so readers must handle null as well as zero.
     */
    var stock: Int? = 0
    var msu_title: String? = null
    var delivery_time: String? = null

    var promotion_detail: PromotionDetailBean? = null
    var optionImgs: List<String>? = null
    var specItems: List<OptionSpecItemEntity>? = null
}
