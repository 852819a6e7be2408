/*
 * Serializable holder for one nullable video URL field.
 */
package com.quariza.entity

import java.io.Serializable

class VideoEntity : Serializable {
    var url_video_1500: String? = null
}
