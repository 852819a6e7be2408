/*
 * An OkHttp interceptor that copies each request with a User-Agent header built from
 * ApplicationRuntime's version, os and device, then passes the copy down the chain.
 */
package com.cyrivio.myhome.util.common;

import com.quariza.baselib.core.ApplicationRuntime;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the app's own User-Agent ("myhome/<version> (<os>; <device>)") with every API call.
 */
public class UserAgentInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any User-Agent already set rather than adding a second one.
        Request request = chain.request().newBuilder()
                .header("User-Agent", "myhome/" + ApplicationRuntime.Companion.getVersion() + " ("
                        + ApplicationRuntime.Companion.getOs() + "; " + ApplicationRuntime.Companion.getDevice() + ")")
                .build();
        return chain.proceed(request);
    }
}
