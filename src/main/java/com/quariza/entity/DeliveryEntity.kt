/*
 * Holds two nullable delivery time strings, with equality and copy supplied by the data class.
 */
package com.quariza.entity

data class DeliveryEntity(var delivery_time: String?, var delivery_time_string: String?)
