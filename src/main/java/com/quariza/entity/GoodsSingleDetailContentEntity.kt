package com.quariza.entity

/**
 * Either brand_talk or quariza_show may be null independently of the other.
 */
data class GoodsSingleDetailContentEntity(
    var brand_talk: BrandTalkEntity?,
    var quariza_show: QuarizaShowEntity?
)
