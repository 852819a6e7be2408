/*
 * Holds the fields of a past sale event. Every field is mutable and nullable, so missing values
 * stay null.
 */
package com.quariza.entity

data class PastProductEventsEntity(
        var activity_id: String?,
        var status_desc: String?,
        var time_consuming: String?,
        var start_time_desc: String?,
        var sold_num: Int?,
        var title: String?,
        var sell_out_time: String?) {
}
