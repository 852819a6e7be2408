/*
 * Groups nullable extra description fields; spec_imgs is List<Any>, so its elements carry no type.
 */
package com.quariza.entity

data class Extends(var integral_desc: String?, var logi_desc: List<String>?, var spec_desc: String?, var spec_imgs: List<Any>?, var ticket_msg: String?)
