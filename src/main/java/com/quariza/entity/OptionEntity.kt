/*
 * Holds one selectable product option: prices, purchase limit, stock, images, spec items,
 * promotions and delivery text, all mutable after construction.
 */
package com.quariza.entity

import com.cyrivio.myhome.bean.PromotionDetailBean
import com.cyrivio.myhome.mall.bean.TotalPromotion

/**
 * Only marketPrice, stock and countDownText have defaults; every other argument must be passed,
 * even when null.
 */
data class OptionEntity(var adjust_reason: String?, var marketPrice: Int = 0,var maxbuy:Int?,
                        var msu_brand: String?, var msu_dimension: String?, var msu_series: String?, var msu_title: String?,
                        var optionId: String?,
                        var optionImgs: List<String>?,
                        var optionPrice: Int?,var sale_type: Int?,
                        var specItems: List<OptionSpecItemEntity>?,var stock:Int = 0,
                        var total_promotion: List<TotalPromotion>?, var promotion_detail: PromotionDetailBean?,
                        var seletedNumber: Int?,var delivery_time: String?,var countDownText: String = "")
