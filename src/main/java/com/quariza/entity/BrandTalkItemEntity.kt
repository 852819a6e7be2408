/*
 * One brand talk entry with content, image, author name and photo, thumbs-up count and flags; all
 * nullable.
 */
package com.quariza.entity

data class BrandTalkItemEntity(
    var IsBrand: Int?,
    var content: String?,
    var entity_id: String?,
    var entity_type: Int?,
    var image: String?,
    var is_thumb_up: Int?,
    var thumbs_up_num: Int?,
    var user_name: String?,
    var user_photo: String?
)
