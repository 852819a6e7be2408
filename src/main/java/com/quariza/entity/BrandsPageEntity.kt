package com.quariza.entity

/**
 * 品牌主页基本信息
 */
data class BrandsPageEntity(var title: String = "")
