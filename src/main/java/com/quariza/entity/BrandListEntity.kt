/*
 * Data record of a brand's profile, rank, follow counts and products, each nullable and required
 * at construction.
 */
package com.quariza.entity

data class BrandListEntity(
    var back_ground: String?,
    var profile_picture: String?,
    var org_user_id: String?,
    var name: String?,
    var rank: Int?,
    var product_count: Int?,
    var follow_status: Int?,
    var followed_count: Int?,
    var product_list: List<BrandProdctInfoEntity>?,
)
