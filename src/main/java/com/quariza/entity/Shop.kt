/*
 * Shop identity, name and type, each nullable, with data-class equality.
 */
package com.quariza.entity

data class Shop(var shopId: Int?, var shopName: String?, var shopType: Int?)
