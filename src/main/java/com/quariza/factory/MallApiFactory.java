/*
 * Provides the mall channel View2 by calling the discovery module's provideView on each get(). The
 * call passes through provideInstance and the static proxy to provideMallApi.
 */
package com.quariza.factory;

import com.quariza.contract.MallChannelContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MallApiFactory implements Factory<MallChannelContract.View2> {
  private MallDiscoveryPresenterFactory module;

  public MallApiFactory(MallDiscoveryPresenterFactory module) {
    this.module = module;
  }

  @Override
  public MallChannelContract.View2 get() {
    return provideInstance();
  }

  public MallChannelContract.View2 provideInstance() {
    return proxyProvideMallApi(module);
  }

  public static MallChannelContract.View2 proxyProvideMallApi(MallDiscoveryPresenterFactory module) {
    return provideMallApi(module);
  }

  /**
   * A null result from the module is rejected with a NullPointerException carrying the message
   * below and is never returned to the caller.
   */
  public static MallChannelContract.View2 provideMallApi(
      MallDiscoveryPresenterFactory module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
