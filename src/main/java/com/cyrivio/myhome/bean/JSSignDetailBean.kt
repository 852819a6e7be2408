/*
 * Holds a nullable title and description string pair as a mutable data class.
 */
package com.cyrivio.myhome.bean

data class JSSignDetailBean(var sign_title: String?,
                            var sign_desc: String?)
