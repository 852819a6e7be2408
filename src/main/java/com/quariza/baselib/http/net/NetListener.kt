package com.quariza.baselib.http.net

import com.cyrivio.myhome.util.common.AppSettingsHelper
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import java.util.TreeMap

/**
 * Rewrites each request of the base library's services: adds the auth info and the common
 * parameters to the query (getParam) and signs them, with the JSON body when there is one
 * (getSign), the way the app's own calls are signed (AppSettingsHelper).
 */
interface NetListener {
    fun intercept(request: Request?): Request

    /** The parameters a call carries: its own query, the auth info and the common parameters. */
    fun params(url: HttpUrl): Map<String, String> {
        val params = TreeMap<String, String>()
        for (name in url.queryParameterNames()) {
            params[name] = url.queryParameter(name) ?: ""
        }
        params["lh_authinfo"] = AppSettingsHelper.getDecodedAuthInfo()
        params.putAll(AppSettingsHelper.getCommonParams())
        params.remove("sign")
        return params
    }

    fun getParam(url: String): String {
        val httpUrl = HttpUrl.parse(url) ?: return ""
        val builder = HttpUrl.Builder().scheme("http").host("localhost")
        for ((name, value) in params(httpUrl)) {
            builder.addQueryParameter(name, value)
        }
        return builder.build().encodedQuery() ?: ""
    }

    fun getSign(body: RequestBody?, url: HttpUrl): String {
        val params = params(url)
        if (body == null || body.contentLength() <= 0) {
            return AppSettingsHelper.signParams(params)
        }
        val buffer = Buffer()
        body.writeTo(buffer)
        return AppSettingsHelper.signPostBody(buffer.readUtf8(), AppSettingsHelper.joinParamValues(params))
    }
}
