/*
 * Holds a hotline and service hours as strings; either may be null.
 */
package com.quariza.entity

data class ContactEntity(
    var hotline: String?,
    var service_hours: String?
)
