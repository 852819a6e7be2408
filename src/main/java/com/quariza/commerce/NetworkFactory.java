/*
 * Creates a CrowdfundingRepository through its no-argument constructor and afterwards injects a
 * RepositoryManager and a Gson via ServiceMembersInjector. get() reaches the static injectInstance
 * through createInstance(), passing along the two providers stored at construction.
 */
package com.quariza.commerce;

import com.google.gson.Gson;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkFactory implements Factory<CrowdfundingRepository> {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  public NetworkFactory(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CrowdfundingRepository get() {

    // Nothing is cached, so each call returns a freshly built and injected CrowdfundingRepository.
    return createInstance();
  }

  public CrowdfundingRepository createInstance() {
    return injectInstance(repositoryManagerProvider, gsonProvider);
  }

  public static CrowdfundingRepository injectInstance(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    // The constructor finishes before either dependency is set; each provider is then read exactly
    // once per call, manager first, then Gson.
    CrowdfundingRepository instance = newInstance();
    ServiceMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    ServiceMembersInjector.injectGson(instance, gsonProvider.get());

    return instance;
  }

  public static CrowdfundingRepository newInstance() {
    return new CrowdfundingRepository();
  }

}
