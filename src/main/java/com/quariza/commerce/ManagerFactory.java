/*
 * Creates a MonitoredRepository with its no-argument constructor, then hands it a
 * RepositoryManager and a Gson through ServiceMembersInjector. get() and createInstance() both
 * delegate to the static injectInstance, passing the providers stored by the constructor.
 */
package com.quariza.commerce;

import com.google.gson.Gson;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ManagerFactory implements Factory<MonitoredRepository> {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  public ManagerFactory(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public MonitoredRepository get() {

    // No instance is reused; each call builds and injects a new MonitoredRepository.
    return createInstance();
  }

  public MonitoredRepository createInstance() {
    return injectInstance(repositoryManagerProvider, gsonProvider);
  }

  public static MonitoredRepository injectInstance(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    // Both values are set only after construction, so the constructor runs without them; each
    // provider is read once, RepositoryManager before Gson.
    MonitoredRepository instance = newInstance();
    ServiceMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    ServiceMembersInjector.injectGson(instance, gsonProvider.get());

    return instance;
  }

  public static MonitoredRepository newInstance() {
    return new MonitoredRepository();
  }
}
