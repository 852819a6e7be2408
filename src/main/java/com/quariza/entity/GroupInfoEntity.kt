/*
 * Serializable holder for a group's id, title, avatar and counts, all nullable and mutable.
 */
package com.quariza.entity

import java.io.Serializable

class GroupInfoEntity : Serializable{

    var group_id: String? = null
    var group_title: String? = null
    var avatar: String? = null
    /**
     * Counts start at zero, not null, but can still be set to null.
     */
    var member_count: Int? = 0
    var content_count: Int? = 0

}
