package com.quariza.baselib.http.net

import okhttp3.Request

class GlobalInterceptor : NetListener {
    override fun intercept(request: Request?): Request {
        var newUrl = ""
        if(!request!!.a().d()){
            // The sign parameter always comes first, and getParam output follows after '&'.
            newUrl = "http://"+request.a().g()+request.a().i()+"?sign="+
                    getSign(
                        request.d(),
                        request.a()
                    ) +"&"+getParam(request.a().toString())
        }else{
            newUrl = "https://"+request.a().g()+request.a().i()+"?sign="+
                    getSign(
                        request.d(),
                        request.a()
                    ) +"&"+getParam(request.a().toString())
        }


        // The User-Agent is fixed, and a null builder result throws at the !!.
        val newRequest = request.e()?.a(newUrl)?.b("User-Agent","okhttp/3.9.1")?.d()
        return newRequest!!
    }
}
