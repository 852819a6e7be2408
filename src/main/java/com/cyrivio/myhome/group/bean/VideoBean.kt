/*
 * Holds a nullable video URL, with height and width defaulting to 0.
 */
package com.cyrivio.myhome.group.bean

data class VideoBean(
	var video_url:String?,
	var height:Int = 0,
	var width:Int= 0
)
