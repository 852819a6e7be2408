/*
 * Builds one product event out of nested entities. Three of them come from the mall bean package
 * and the rest resolve in this package. Every field is nullable, so any part may be absent.
 */
package com.quariza.entity

import com.cyrivio.myhome.mall.bean.MSUEntity
import com.cyrivio.myhome.mall.bean.PriceEntity
import com.cyrivio.myhome.mall.bean.ProdctInfoEntity

data class ProductEventsEntity(
        var product_info: ProdctInfoEntity?,
        var msu_list: List<MSUEntity>?,
        var status: Int?,
        var price: PriceEntity?,
        var delivery: DeliveryEntity?,
        var stock: StockEntity?,
        var time_conf: TimeConfiguration?,
        var group_id: String?,
        var account_user_id: String?,
        var activity_info: ProductActivityInfoEntity?) {
}
