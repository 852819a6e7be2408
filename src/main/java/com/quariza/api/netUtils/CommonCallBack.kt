/*
 * Callback contract that network helpers use to report a request's outcome.
 */
package com.quariza.api.netUtils

interface CommonCallBack {

    fun onSuccess(data: Any?)

    fun onFailed()

}
