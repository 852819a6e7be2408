/*
 * Holds a single non-null, mutable title, so it can be built without arguments.
 */
package com.quariza.entity

data class GoodsSingleDetailPageEntity (
    var title: String = ""
)
