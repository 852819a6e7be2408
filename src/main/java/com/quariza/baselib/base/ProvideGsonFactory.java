/*
 * Adapts AppModule.provideGson to Dagger's Factory interface with a null check;
 * DaggerBaseComponent calls the static provideGsonNonNull directly with its own module, so each
 * call asks the module for Gson again.
 */
package com.quariza.baselib.base;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory<Gson> {
    private AppModule module;

    @Override
    public Gson get() {
        return ProvideGsonFactory.this.provideGson();
    }

    public Gson provideGson() {
        return provideGson(module);
    }

    public static Gson provideGson(AppModule instance) {
        return provideGsonNonNull(instance);
    }

    public static Gson provideGsonNonNull(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
