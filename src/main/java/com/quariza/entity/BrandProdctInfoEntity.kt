/*
 * Holds a product's price alongside its nested item details; both may be null.
 */
package com.quariza.entity

data class BrandProdctInfoEntity(var price: Long?,
                                 var product_info: BrandProdctItemInfoEntity?)
