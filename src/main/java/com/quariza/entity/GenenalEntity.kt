/*
 * Pairs a nullable title with a nullable list of string values.
 */
package com.quariza.entity

data class GenenalEntity(
    var title: String?,
    var value: List<String>?
)
