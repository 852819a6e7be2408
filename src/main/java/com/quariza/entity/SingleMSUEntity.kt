/*
 * Serializable model of a single item, combining its stock, delivery and image list with its price
 * and reward flag, so it can be passed whole between screens.
 */
package com.quariza.entity

import com.cyrivio.myhome.mall.bean.ModuleImageEntity as ImageEntity

import com.quariza.entity.StockEntity as Stock
import java.io.Serializable

open class SingleMSUEntity : Serializable {
    var msu_id: String? = null
    var msu_title: String? = null
    var description: String? = null
    /**
     * Price and has_reward start at 0, not null.
     */
    var price: Int? = 0
    var stock: Stock? = null
    var delivery: Delivery? = null
    var img_list: List<ImageEntity>? = null
    var has_reward: Int? = 0
}
