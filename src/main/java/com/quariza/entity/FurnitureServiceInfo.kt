/*
 * Wraps one nullable h5url string; callers must handle its absence.
 */
package com.quariza.entity

data class FurnitureServiceInfo (
    var h5url: String?
)
