/*
 * Creates a BrandRepository by calling its no-argument constructor and then handing it a
 * RepositoryManager and a Gson through ServiceMembersInjector. get() and createInstance() both
 * reach the static injectInstance with the stored providers.
 */
package com.quariza.commerce;

import com.google.gson.Gson;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseFactory implements Factory<BrandRepository> {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  public BaseFactory(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }


  @Override
  public BrandRepository get() {

    // No instance is kept, so every call returns a newly built object.
    return createInstance();
  }

  public BrandRepository createInstance() {
    return injectInstance(repositoryManagerProvider, gsonProvider);
  }

  public static BrandRepository injectInstance(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    // The constructor runs before either value is set; each provider is then read once per call,
    // manager before Gson.
    BrandRepository instance = newInstance();
    ServiceMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    ServiceMembersInjector.injectGson(instance, gsonProvider.get());

    return instance;
  }

  public static BrandRepository newInstance() {
    return new BrandRepository();
  }
}
