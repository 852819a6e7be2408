/*
 * Creates a CouponRepository by calling its no-argument constructor and then injecting a
 * RepositoryManager and a Gson through ServiceMembersInjector. get() goes through createInstance()
 * to the static injectInstance with the two stored providers.
 */
package com.quariza.commerce;

import com.google.gson.Gson;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataFactory  implements Factory<CouponRepository> {
  private Provider<RepositoryManager> repositoryManagerProvider;

  private Provider<Gson> gsonProvider;

  public DataFactory(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CouponRepository get() {

    // Every call produces a separate CouponRepository; no result is kept.
    return createInstance();
  }

  public CouponRepository createInstance() {
    return injectInstance(repositoryManagerProvider, gsonProvider);
  }

  public static CouponRepository injectInstance(
          Provider<RepositoryManager> repositoryManagerProvider,
          Provider<Gson> gsonProvider) {
    // The constructor runs before injection, so it cannot see either value; the providers are read
    // once per call, manager before Gson.
    CouponRepository instance = newInstance();
    ServiceMembersInjector.injectRepositoryManager(instance, repositoryManagerProvider.get());
    ServiceMembersInjector.injectGson(instance, gsonProvider.get());

    return instance;
  }

  public static CouponRepository newInstance() {
    return new CouponRepository();
  }
}
