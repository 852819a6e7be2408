/*
 * One page of coupon items with nullable count, page and page-size numbers.
 */
package com.quariza.entity

data class CouponListEntity(var ticket_list: List<CouponItemEntity>?, var count: Int?, var page: Int?, var pagesize: Int?)
