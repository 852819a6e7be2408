package com.cyrivio.myhome.manager.api;

import com.quariza.baselib.config.ApiConfig;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's API service (MyHomeApi) as RxJava calls, on the server ApiConfig.BASE_URL names when
 * the call is made: a switch of the server environment takes effect on the next call.
 */
public class ApiClient {

    private static MyHomeApi service;
    private static String serviceBaseUrl;

    public static synchronized MyHomeApi getService() {
        if (service == null || !ApiConfig.BASE_URL.equals(serviceBaseUrl)) {
            serviceBaseUrl = ApiConfig.BASE_URL;
            service = com.cyrivio.myhome.manager.ApiClient.getRetrofit().newBuilder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(MyHomeApi.class);
        }
        return service;
    }
}
