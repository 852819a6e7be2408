/*
 * Contract for objects that report a string view tag.
 */
package com.quariza.baselib.base

interface ViewTagProvider {
    fun getViewTag(): String


}
