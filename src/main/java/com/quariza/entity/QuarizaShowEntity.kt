/*
 * Holds a nullable total count and name plus a mutable list of BrandTalkItemEntity entries.
 */
package com.quariza.entity

data class QuarizaShowEntity(
    var total_num: Int?,
    var name: String?,
    var data: MutableList<BrandTalkItemEntity>?
)
