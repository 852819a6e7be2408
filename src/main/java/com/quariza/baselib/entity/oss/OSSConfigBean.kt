/*
 * Holds a request id together with the OSSTokenBean credentials returned alongside it.
 */
package com.quariza.baselib.entity.oss

data class OSSConfigBean (
    var RequestId:String?,
    var Credentials:OSSTokenBean
)
