package com.quariza.baselib.http.net;

import com.google.gson.Gson;
import com.quariza.baselib.config.ApiConfig;

/**
 * Dagger module of a screen: provides the RepositoryManager its presenter calls through.
 */
public class RepositoryModule {

    /** host: the screen the module serves (the manager does not depend on it). */
    public RepositoryModule(Object host) {
    }

    public RepositoryManager provideRepositoryManager(Gson gson) {
        return new RepositoryManager(ApiConfig.BASE_URL, gson);
    }
}
