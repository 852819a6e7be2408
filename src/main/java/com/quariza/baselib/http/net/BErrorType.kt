/*
 * Two error categories, each carrying the integer code reported to error callbacks.
 */
package com.quariza.baselib.http.net

enum class BErrorType(val code: Int) {
    TYPE_NETWORKERROR(0), TYPE_TIMEOUTORERROR(1);
}
