/*
 * Produces the mall channel Api by resolving a ChannelRepository from its provider and passing it
 * to the module's provideApi. Each get() repeats the resolution and the module call, and a null
 * Api raises NullPointerException.
 */
package com.quariza.factory;

import com.quariza.contract.MallChannelContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MallRepoFactory implements Factory<MallChannelContract.Api> {
  private MallDiscoveryPresenterFactory module;

  private Provider<com.quariza.commerce.ChannelRepository> mallDataSource;

  public MallRepoFactory(
      MallDiscoveryPresenterFactory module,
      Provider<com.quariza.commerce.ChannelRepository> mallDataSource) {
    this.module = module;
    this.mallDataSource = mallDataSource;
  }

  @Override
  public MallChannelContract.Api get() {
    return provideInstance();
  }

  public MallChannelContract.Api provideInstance() {
    return proxyProvideMallRepo(module, mallDataSource);
  }

  /**
   * The provider is resolved before provideApi runs, so an exception from it propagates and the
   * module is never reached.
   */
  public static MallChannelContract.Api proxyProvideMallRepo(MallDiscoveryPresenterFactory module,
      Provider<com.quariza.commerce.ChannelRepository> mallDataSource) {
      return provideMallRepo(module, mallDataSource.get());
  }

  /**
   * Static so a caller that already holds a ChannelRepository can skip the provider.
   */
  public static MallChannelContract.Api provideMallRepo(MallDiscoveryPresenterFactory module,
      com.quariza.commerce.ChannelRepository mallDataSource) {
    return Preconditions.checkNotNull(
        module.provideApi(mallDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
