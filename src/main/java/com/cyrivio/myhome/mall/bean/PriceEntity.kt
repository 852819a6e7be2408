/*
 * Item price: a required market value and an optional current one.
 */
package com.cyrivio.myhome.mall.bean

data class PriceEntity(
        var market: Long,
        var now: Long?
)
