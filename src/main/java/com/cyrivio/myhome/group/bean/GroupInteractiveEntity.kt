/*
 * Holds a group's interactive users, plus nullable member_interactive, sentiment and traffic
 * values.
 */
package com.cyrivio.myhome.group.bean

data class GroupInteractiveEntity(
    var interactive_list: List<InteractiveUser>?,
    var member_interactive: Int?,
    var sentiment: Int?,
    var traffic: Int?
)
