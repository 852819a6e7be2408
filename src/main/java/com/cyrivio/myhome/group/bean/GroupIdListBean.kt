/*
 * Wraps a nullable mutable list of group id strings.
 */
package com.cyrivio.myhome.group.bean

data class GroupIdListBean(
    var group_id_list: MutableList<String>?
)
