/*
 * Rewrites each request so that its query becomes a sign parameter from getSign followed by
 * getParam's output. The scheme, host, explicit port and path are kept, and a User-Agent header is
 * added.
 */
package com.quariza.baselib.http.net

import okhttp3.Request

class GlobalInterceptor : NetListener {
    override fun intercept(request: Request?): Request {
        var newUrl = ""
        if(!request!!.url().isHttps()){
            newUrl = "http://"+request.url().host()+":"+request.url().port()+request.url().encodedPath()+"?sign="+
                    getSign(
                        request.body(),
                        request.url()
                    ) +"&"+getParam(request.url().toString())
        }else{
            newUrl = "https://"+request.url().host()+":"+request.url().port()+request.url().encodedPath()+"?sign="+
                    getSign(
                        request.body(),
                        request.url()
                    ) +"&"+getParam(request.url().toString())
        }


        val newRequest = request.newBuilder()?.url(newUrl)?.addHeader("User-Agent","okhttp/3.9.1")?.build()
        return newRequest!!
    }
}
