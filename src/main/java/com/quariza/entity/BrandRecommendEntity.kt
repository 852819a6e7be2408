package com.quariza.entity

/**
 * 品牌主页-品牌家推荐 基本信息
 */
data class BrandRecommendEntity(
    var name: String?,
    var profile_picture: String?,
    var rank: Int?,
    var user_id: String?
)
