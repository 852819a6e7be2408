/*
 * Supplies a RepositoryManager to the Dagger graph. get() calls the static provideInstance, which
 * takes a Gson from gsonProvider and hands it to proxyProvideRepositoryManager, and that calls the
 * module's provideRepositoryManager.
 */
package com.quariza.baselib.http.net;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryModule_ProvideRepositoryManagerFactory implements Factory<RepositoryManager> {
  private final RepositoryModule module;

  private final Provider<Gson> gsonProvider;

  public RepositoryModule_ProvideRepositoryManagerFactory(RepositoryModule module,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public RepositoryManager get() {
    // Nothing is cached, so each call fetches a Gson again and asks the module for a manager
    // again.
    return provideInstance(module, gsonProvider);
  }

  public static RepositoryManager provideInstance(RepositoryModule module,
      Provider<Gson> gsonProvider) {
    return proxyProvideRepositoryManager(module, gsonProvider.get());
  }

  public static RepositoryModule_ProvideRepositoryManagerFactory create(RepositoryModule module,
      Provider<Gson> gsonProvider) {
    return new RepositoryModule_ProvideRepositoryManagerFactory(module, gsonProvider);
  }

  public static RepositoryManager proxyProvideRepositoryManager(RepositoryModule instance,
      Gson gson) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // the caller.
    return Preconditions.checkNotNull(instance.provideRepositoryManager(gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
