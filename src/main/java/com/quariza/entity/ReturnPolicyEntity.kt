/*
 * Pairs a return policy title with its value, both nullable text.
 */
package com.quariza.entity

data class ReturnPolicyEntity(
        var title: String?,
        var value: String?) {
}
