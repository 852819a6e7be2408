/*
 * Pairs a spec with one of its items, each by id and title.
 */
package com.quariza.entity

data class OptionSpecItemEntity(var specId: Int?,var specItemId: Int?,var specItemTitle: String?,var specTitle: String?)
