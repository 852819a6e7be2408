/*
 * Holds a group topic's id and content text, both nullable and mutable.
 */
package com.cyrivio.myhome.group.bean

data class GroupTopicBean(
	var topic_id:String?,
	var topic_content:String?

)
