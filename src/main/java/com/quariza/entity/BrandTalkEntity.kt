/*
 * Groups a list of brand talk items with a total count and a name; all nullable.
 */
package com.quariza.entity

data class BrandTalkEntity(var total_num: Int?, var name: String?, var data: List<BrandTalkItemEntity>?)
