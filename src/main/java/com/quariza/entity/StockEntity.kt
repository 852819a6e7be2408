package com.quariza.entity

/**
 * Nothing in this class keeps total, remaining and sold consistent with one another.
 */
data class StockEntity(
        var total: Int?,//总数
        var remaining: Int?,//剩余
        var sold: Int?//已卖
) : java.io.Serializable
