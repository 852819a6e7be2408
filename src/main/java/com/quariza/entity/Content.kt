package com.quariza.entity

//分享远程链接参数
data class Content(
    var shareText1: String?,
    var shareText2: String?,
)
