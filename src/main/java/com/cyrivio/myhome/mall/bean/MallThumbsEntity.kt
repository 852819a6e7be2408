/*
 * Per-product thumb count and like state, all fields nullable.
 */
package com.cyrivio.myhome.mall.bean

data class MallThumbsEntity(var product_id: String?,
                            var count: Int?,
                            var like: Boolean?)
