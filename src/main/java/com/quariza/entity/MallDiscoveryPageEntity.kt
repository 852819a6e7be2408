/*
 * Data holder with a single mutable, non-null title that defaults to empty.
 */
package com.quariza.entity

data class MallDiscoveryPageEntity(

    var title: String = ""

)
