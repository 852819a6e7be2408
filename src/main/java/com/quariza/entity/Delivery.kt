/*
 * Serializable holder for one delivery time string, which starts as null.
 */
package com.quariza.entity

open class Delivery : java.io.Serializable {
    var time_string: String? = null        //发货时间
}
