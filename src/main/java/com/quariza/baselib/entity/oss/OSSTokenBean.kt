/*
 * Temporary credential set: security token, access key pair and expiration text, all nullable.
 */
package com.quariza.baselib.entity.oss

data class OSSTokenBean (
    var SecurityToken:String?,
    var AccessKeyId:String?,
    var AccessKeySecret:String?,
    var Expiration:String?
)
