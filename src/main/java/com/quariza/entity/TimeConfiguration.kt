/*
 * Serializable time fields for an item, each a nullable Long defaulting to 0.
 */
package com.quariza.entity

import java.io.Serializable

open class TimeConfiguration : Serializable {
    var start_time: Long? = 0
    var end_time: Long? = 0
    var server_time: Long? = 0
    var time_remaining: Long? = 0
    var sold_out_time: Long? = 0
}
