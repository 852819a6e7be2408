/*
 * Owner that keeps observers in a list and disposes all of them or those matching a tag.
 */
package com.quariza.baselib.http.net

interface DisposableBase {
    val disposibles:MutableList<ErrorConsumerObserver<*>>
    fun disposeAll()
    fun dispose(tag:String)
}
