/*
 * Wraps a single nullable activity id for a product event.
 */
package com.quariza.entity

data class ProductActivityInfoEntity (
        var activity_id: String?
)
