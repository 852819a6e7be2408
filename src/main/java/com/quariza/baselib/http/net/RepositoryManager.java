/*
 * Builds and caches Retrofit service proxies and rebuilds Retrofit, with a fresh OkHttp client and
 * GlobalInterceptor, whenever the effective base url changes. A manager made with exactly
 * ApiConfig.BASE_URL rereads that field on every getService call; any other url stays fixed.
 * Proxies are cached per interface and dropped together with the old Retrofit. getService is
 * synchronized, so concurrent callers share one instance.
 */
package com.quariza.baselib.http.net;

import com.google.gson.Gson;
import com.quariza.baselib.config.ApiConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Gives the base library's Retrofit services (ProductApi, CartApi, ...). Every call goes through
 * the GlobalInterceptor, which adds the auth info, the common parameters and the sign. Made with
 * ApiConfig.BASE_URL it follows that address when the server environment is switched.
 */
public class RepositoryManager {

    private final String baseUrl;
    private final boolean followsConfig;
    private final Gson gson;
    private final Map<Class<?>, Object> services = new HashMap<>();
    private Retrofit retrofit;
    private String retrofitBaseUrl;

    public RepositoryManager(String baseUrl, Gson gson) {
        this.baseUrl = baseUrl;
        // Decided once: a manager made with any other url never follows ApiConfig later.
        this.followsConfig = baseUrl != null && baseUrl.equals(ApiConfig.BASE_URL);
        this.gson = gson;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> service) {
        String url = followsConfig ? ApiConfig.BASE_URL : baseUrl;
        // Example: BASE_URL switches from a to b, so url is b while retrofitBaseUrl is still a. A
        // new client and Retrofit are built, and proxies still bound to a are cleared.
        if (retrofit == null || !url.equals(retrofitBaseUrl)) {
            final GlobalInterceptor interceptor = new GlobalInterceptor();
            // Each rebuild gets a new interceptor. Every request is rewritten by its intercept
            // before it proceeds, with 30-second connect, read and write timeouts.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(interceptor.intercept(chain.request())))
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = url;
            services.clear();
        }
        // One proxy per interface class, kept until the next rebuild.
        Object api = services.get(service);
        if (api == null) {
            api = retrofit.create(service);
            services.put(service, api);
        }
        return (T) api;
    }
}
