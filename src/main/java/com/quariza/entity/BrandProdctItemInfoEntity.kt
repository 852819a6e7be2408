/*
 * Holds a product id and its list of image strings; both may be null.
 */
package com.quariza.entity

data class BrandProdctItemInfoEntity(var product_id: String?, var imgs: List<String>?)
