/*
 * Returns its argument unchanged; the non-null type bound is its only check.
 */
package com.quariza.baselib.util

fun <T : Any> checkNotNull(value: T) : T {
    return value
}
