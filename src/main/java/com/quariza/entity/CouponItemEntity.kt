/*
 * Data holder for one coupon entry that pairs the issuing user and prop objects with ticket
 * details, all nullable and kept as strings.
 */
package com.quariza.entity

data class CouponItemEntity(
        var from_user: FromUserEntity?,
        var aProps: APropSEntity?,

        var ticket_id: String?,
        var ticket_relation_id: String?,
        var ticket_title: String?,
        var ticket_use_price_restrict: String?,
        var ticket_use_restrict_range: String?,
        var unlisted_time_desc: String?,
        var ticket_jumpurl: String?)
