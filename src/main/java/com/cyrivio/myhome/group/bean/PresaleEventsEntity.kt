/*
 * Mutable, Serializable holder for presale product data that is open to subclassing; every
 * property has an initial value, so the class is built with its no-argument constructor and filled
 * in afterwards.
 */
package com.cyrivio.myhome.group.bean

import java.io.Serializable

open class PresaleEventsEntity:Serializable{
	var product_id:String ?= null
	var product_name:String ?= null
	var start_time:Int ?= 0
	/**
	 * end_time and origin_price are non-nullable, so they start at 0 and can never be set to null.
	 */
	var end_time:Long = 0
	var total_num:Int ?= 0
	var sell_num:Int ?= 0
	var origin_price:Int = 0
	var real_price:Int ?= 0
	var plan_delivery_time:String ?= null
	var headimgs:List<String> ?= null
	var status:Int ?= 0
	var activity_id:String ?= null
	var status_string:String ?= null
}
