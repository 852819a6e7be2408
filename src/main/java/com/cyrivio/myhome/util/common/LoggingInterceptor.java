/*
 * An OkHttp interceptor that logs each request's method, URL, headers and body before sending it.
 * It then times the rest of the chain and logs the status, the time in milliseconds, the URL and
 * both bodies. The response body is read from a cloned buffer, so the caller still receives the
 * complete, unread body.
 */
package com.cyrivio.myhome.util.common;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.concurrent.TimeUnit;

/**
 * 自定义OKhttp拦截器，打印网络请求日志
 */
public class LoggingInterceptor implements Interceptor {
    /**
     * Request body text is read before proceeding because writeTo has to copy it into a separate
     * buffer for logging.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        String requestBodyString = null;
        if (requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // The content type's charset is used when it declares one, and UTF-8 otherwise.
                charset = contentType.charset(UTF8);
                }
            // The whole request body is decoded into memory as text, whatever its size or content.
            requestBodyString = buffer.readString(charset);
            }
        LogUtil.info("Request", String.format("method=%s\nurl=%s\nheaders=%s\nbody=%s", request.method(), request.url(), request.headers(), requestBodyString));
        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long endNs = System.nanoTime();
        // Measures only chain.proceed, meaning the remaining interceptors and the network, not the
        // logging around it.
        long tookMs = TimeUnit.NANOSECONDS.toMillis((endNs - startNs));
        ResponseBody responseBody = response.body();
        // A body is expected here; a response whose body is null would throw NullPointerException.
        BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body
        Buffer buffer = source.buffer();
        // Reading from the clone keeps the original buffer intact for the code that consumes the
        // response.
        Buffer clone = buffer.clone();
        //获取content的字符集
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            // An unsupported charset is logged and UTF-8 is kept, so logging does not break the
            // call.
            try {
                charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                LogUtil.error(e.toString());
                }
            }
        String bodyString = clone.readString(charset);
        LogUtil.info("Response",
                String.format("%s%s %sms\n请求url：%s\n请求body：%s\n响应body：%s",
                        response.code(),
                        response.message(),
                        tookMs,
                        response.request().url(),
                        requestBodyString,
                        bodyString)
                );
        return response;
        }

    /**
     * Default charset for both bodies, set when each interceptor instance is created.
     */
    private final Charset UTF8 = Charset.forName("UTF-8");

}
