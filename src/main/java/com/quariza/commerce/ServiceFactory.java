/*
 * Creates a ProductEventsRepository by calling its no-argument constructor, then giving it a
 * RepositoryManager and a Gson through ServiceMembersInjector. get() and createInstance() both end
 * in the static injectInstance, using the providers stored by the constructor.
 */
package com.quariza.commerce;

import com.google.gson.Gson;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceFactory implements Factory<ProductEventsRepository> {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  public ServiceFactory(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProductEventsRepository get() {

    // No instance is kept between calls; each call builds and injects a new
    // ProductEventsRepository.
    return createInstance();
  }

  public ProductEventsRepository createInstance() {
    return injectInstance(repositoryManagerProvider, gsonProvider);
  }

  public static ProductEventsRepository injectInstance(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    // Injection follows construction, so the constructor cannot rely on these values; each
    // provider is read once per call, RepositoryManager before Gson.
    ProductEventsRepository instance = newInstance();
    ServiceMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    ServiceMembersInjector.injectGson(instance, gsonProvider.get());

    return instance;
  }

  public static ProductEventsRepository newInstance() {
    return new ProductEventsRepository();
  }
}
