/*
 * Generic reply envelope that pairs a code and a message with a typed data payload.
 */
package com.quariza.baselib.entity.base

data class BaseResponseBean<T> (

    var code:String?,
    var message:String?,
    var data : T
)
