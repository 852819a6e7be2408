/*
 * Pairs a postage title with its value, both nullable text.
 */
package com.quariza.entity

data class PostageEntity(
        var title: String?,
        var value: String?) {
}
