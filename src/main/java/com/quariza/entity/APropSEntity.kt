/*
 * Holds a nullable type string with its values string.
 */
package com.quariza.entity

data class APropSEntity(
    var type: String?,
    var values: String?,
)
