package com.quariza.baselib.http.net;

import com.google.gson.Gson;
import com.quariza.baselib.config.ApiConfig;

/**
 * Dagger module of a screen: provides the RepositoryManager its presenter calls through.
 */
public class RepositoryModule {

    private final Object host;

    public RepositoryModule(Object host) {
        this.host = host;
    }

    public RepositoryManager provideRepositoryManager(Gson gson) {
        return new RepositoryManager(ApiConfig.BASE_URL, gson);
    }
}
