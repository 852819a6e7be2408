/*
 * Builds exceptions that imitate network, HTTP and parsing failures, chosen by one of the integer
 * MOCK_ERROR_TYPE codes in the companion. A caller passes a code to createFailureException and
 * gets back a new exception object to throw or emit as a fake failure. The builder only returns
 * the exception and never throws it. Every HTTP case wraps the same shared empty JSON error body.
 */
package com.quariza.baselib.http.net.mock

import android.accounts.NetworkErrorException
import okhttp3.MediaType
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.HttpException
import org.json.JSONException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class MockErrorBuilder {
    companion object {
        //请求超时
        const val MOCK_ERROR_TYPE_SOCKETTIMEOUTERROR = 1
        //500错误
        const val MOCK_ERROR_TYPE_HTTP500ERROR = 2
        //404错误
        const val MOCK_ERROR_TYPE_HTTP404ERROR = 3
        //403错误
        const val MOCK_ERROR_TYPE_HTTP403ERROR = 4
        //307
        const val MOCK_ERROR_TYPE_HTTP307ERROR = 5

        //其他HTTP错误
        const val MOCK_ERROR_TYPE_HTTPOTHERERROR = 6
        //解析异常
        const val MOCK_ERROR_TYPE_DATAERROR = 7
        // NetworkErrorException
        const val MOCK_ERROR_TYPE_NETWORKERROR =8
        // ConnectException
        const val MOCK_ERROR_TYPE_CONNECTERROR =9
        //java.net.SocketException
        const val MOCK_ERROR_TYPE_SOCKETERROR = 10
        // java.net.UnknownHostException
        const val MOCK_ERROR_TYPE_UNKNOWNHOSTERROR = 11
        // Other
        const val MOCK_ERROR_TYPE_UNKNOWNERROR = 12

        /**
         * Shared "{}" JSON body reused by every HttpException case; it is created once, when the
         * companion is initialised.
         */
        val responseBody = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")

        /**
         * Maps the type code to a new exception. Any code outside 1..11, including the default 12,
         * falls through to a plain Exception. For example, passing 3 yields an HttpException whose
         * response code is 404.
         */
        fun createFailureException(errorType: Int = MOCK_ERROR_TYPE_UNKNOWNERROR): Exception {
            // SocketTimeoutException
            // HttpException
            // JsonException
            // NetworkErrorException
            val e = when (errorType) {
                MOCK_ERROR_TYPE_SOCKETTIMEOUTERROR -> SocketTimeoutException()
                MOCK_ERROR_TYPE_HTTP500ERROR -> HttpException(Response.error<Any>(500, responseBody))
                MOCK_ERROR_TYPE_HTTP404ERROR -> HttpException(Response.error<Any>(404, responseBody))
                MOCK_ERROR_TYPE_HTTP307ERROR -> HttpException(Response.error<Any>(307, responseBody))
                MOCK_ERROR_TYPE_HTTP403ERROR -> HttpException(Response.error<Any>(403, responseBody))
                // The generic "other HTTP error" case uses status 405.
                MOCK_ERROR_TYPE_HTTPOTHERERROR -> HttpException(Response.error<Any>(405, responseBody))
                MOCK_ERROR_TYPE_DATAERROR -> org.json.JSONException("json error")
                MOCK_ERROR_TYPE_NETWORKERROR -> NetworkErrorException()
                MOCK_ERROR_TYPE_CONNECTERROR ->ConnectException()
                MOCK_ERROR_TYPE_SOCKETERROR->java.net.SocketException()
                MOCK_ERROR_TYPE_UNKNOWNHOSTERROR->java.net.UnknownHostException()
                else -> Exception()
            }
            return e

        }

    }
}
