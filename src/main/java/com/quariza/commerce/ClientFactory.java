/*
 * Creates a ChannelRepository through its no-argument constructor and then supplies it a
 * RepositoryManager and a Gson via ServiceMembersInjector. Both get() and createInstance() end in
 * the static injectInstance, called with the providers stored at construction.
 */
package com.quariza.commerce;

import com.google.gson.Gson;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ClientFactory implements Factory<ChannelRepository> {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  public ClientFactory(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ChannelRepository get() {

    // Nothing is cached; each call builds and injects a new ChannelRepository.
    return createInstance();
  }

  public ChannelRepository createInstance() {
    return injectInstance(repositoryManagerProvider, gsonProvider);
  }

  public static ChannelRepository injectInstance(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    // The object exists before its dependencies are set; each provider is read once here,
    // RepositoryManager first, then Gson.
    ChannelRepository instance = newInstance();
    ServiceMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    ServiceMembersInjector.injectGson(instance, gsonProvider.get());

    return instance;
  }

  public static ChannelRepository newInstance() {
    return new ChannelRepository();
  }
}
