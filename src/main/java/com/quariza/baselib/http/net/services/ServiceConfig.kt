package com.quariza.baselib.http.net.services

//API版本
const val HEADER_API_VERSION = "Accept:application/json;"
//API接口
const val ACCEPT_TYPE = "Accept:application/json;"
