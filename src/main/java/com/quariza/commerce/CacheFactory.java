/*
 * Creates a GoodsRepository with its no-argument constructor, then passes it a RepositoryManager
 * and a Gson through ServiceMembersInjector. get() and createInstance() forward the stored
 * providers to the static injectInstance, which does all the work.
 */
package com.quariza.commerce;

import com.google.gson.Gson;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheFactory implements Factory<GoodsRepository> {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  public CacheFactory(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GoodsRepository get() {

    // Each call yields a fresh GoodsRepository; nothing is cached.
    return createInstance();
  }

  public GoodsRepository createInstance() {
    return injectInstance(repositoryManagerProvider, gsonProvider);
  }

  public static GoodsRepository injectInstance(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    // Construction happens first, so the constructor cannot use the injected values; the manager
    // is injected before the Gson.
    GoodsRepository instance = newInstance();
    ServiceMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    ServiceMembersInjector.injectGson(instance, gsonProvider.get());

    return instance;
  }

  public static GoodsRepository newInstance() {
    return new GoodsRepository();
  }
}
