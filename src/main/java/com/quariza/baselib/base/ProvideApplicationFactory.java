/*
 * Adapts AppModule.provideApplication to Dagger's Factory interface. get(), the instance method
 * and the static one all lead to provideApplicationNonNull, which calls the module and throws if
 * it returns null. Nothing is cached here; DaggerBaseComponent adds caching through DoubleCheck.
 */
package com.quariza.baselib.base;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideApplicationFactory implements Factory<Application> {
  private final AppModule module;

    @Override
    public Application get() {
        return ProvideApplicationFactory.this.provideApplication();
    }

    public ProvideApplicationFactory(AppModule module) {
    this.module = module;
  }

  public Application provideApplication() {
    return provideApplication(module);
  }

  public static Application provideApplication(AppModule instance) {
    return provideApplicationNonNull(instance);
  }

  public static ProvideApplicationFactory create(AppModule module) {
    return new ProvideApplicationFactory(module);
  }

  /**
   * Throws with the given message when the module yields null, so callers never receive a null
   * Application.
   */
  public static Application provideApplicationNonNull(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
