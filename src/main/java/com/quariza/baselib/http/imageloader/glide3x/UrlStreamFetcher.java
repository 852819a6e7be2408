/*
 * Glide DataFetcher that downloads a GlideUrl through one shared OkHttpClient, copying the url's
 * headers onto the request. loadData runs the call synchronously and keeps the response body, so
 * cleanup can close it after Glide has read the stream. cancel can run on another thread, so the
 * call field is volatile and read once into a local.
 */
package com.quariza.baselib.http.imageloader.glide3x;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an image's bytes over OkHttp for Glide, with the url's headers.
 */
public class UrlStreamFetcher implements DataFetcher<InputStream> {

    /**
     * One client shared by every fetcher, so they share connections and thread pools.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final GlideUrl url;
    private volatile Call call;
    private ResponseBody body;

    public UrlStreamFetcher(GlideUrl url) {
        this.url = url;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        Request.Builder builder = new Request.Builder().url(url.toStringUrl());
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        call = CLIENT.newCall(builder.build());
        Response response = call.execute();
        body = response.body();
        // The body is already stored, so cleanup still closes it. For example, a 404 throws
        // "Request failed with code: 404".
        if (!response.isSuccessful() || body == null) {
            throw new IOException("Request failed with code: " + response.code());
        }
        return body.byteStream();
    }

    @Override
    public void cleanup() {
        if (body != null) {
            body.close();
        }
    }

    @Override
    public String getId() {
        // Glide's cache key for this url identifies the fetched data.
        return url.getCacheKey();
    }

    @Override
    public void cancel() {
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
