/*
 * Holds three nullable strings and two non-null Booleans, which must be given whenever an instance
 * is constructed.
 */
package com.cyrivio.myhome.me.bean

data class BrandAccountAutnInfoBean (

    var sAvator:String?,
    var sAccountAuthInfo:String?,
    var sName:String?,
    var iIsBrand:Boolean,
    var iIsLogin:Boolean
)
