/*
 * Creates a MiscRepository with its no-argument constructor and then injects a RepositoryManager
 * and a Gson through ServiceMembersInjector. get() and createInstance() forward the stored
 * providers to the static injectInstance.
 */
package com.quariza.commerce;

import com.google.gson.Gson;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreFactory implements Factory<MiscRepository> {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  public StoreFactory(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MiscRepository get() {

    // Each call yields a new MiscRepository; nothing is cached.
    return createInstance();
  }

  public MiscRepository createInstance() {
    return injectInstance(repositoryManagerProvider, gsonProvider);
  }

  public static MiscRepository injectInstance(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    // The constructor runs before either value is set; each provider is read once here, the
    // RepositoryManager before the Gson.
    MiscRepository instance = newInstance();
    ServiceMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    ServiceMembersInjector.injectGson(instance, gsonProvider.get());

    return instance;
  }

  public static MiscRepository newInstance() {
    return new MiscRepository();
  }
}
