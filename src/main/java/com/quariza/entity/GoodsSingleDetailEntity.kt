/*
 * Bundles detail fields such as basic, content, options, params, specs, org info and icons, with
 * min and max prices for both market and options.
 */
package com.quariza.entity

import com.cyrivio.myhome.bean.GoodsSingleDetailsBean
import com.cyrivio.myhome.mall.bean.IconListEnity
import com.cyrivio.myhome.mall.bean.OrgInfoEntity

/**
 * Only total_remaining and total_stock are non-nullable and default to 0 when omitted. The price
 * bounds are nullable Ints with no ordering enforced between min and max.
 */
data class GoodsSingleDetailEntity(
    var adjust_reason: String?,
    var basic: BasicEntity?,
    var buyershow_share_url: String?,
    var content: Content?,
    var marketMaxPrice: Int?,
    var marketMinPrice: Int?,
    var options: List<OptionEntity>?,
    var optionsMaxPrice: Int?,
    var optionsMinPrice: Int?,
    var org_info: OrgInfoEntity?,
    var params: List<ParamsEntity>?,
    var product_url: String?,
    var share_url: String?,
    var specs: List<GoodsSingleDetailsBean.Specs>?,
    var total_remaining: Int = 0,
    var total_stock: Int = 0,
    var icon_list: List<IconListEnity>?) {
}
