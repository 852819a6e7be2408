/*
 * Supplies the MallDiscoveryPageEntity by calling the module's providePageEntity every time get()
 * runs. The chain of instance and static methods only passes the stored module along, and nothing
 * is cached.
 */
package com.quariza.factory;

import com.quariza.entity.MallDiscoveryPageEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MallDiscoveryPageFactory implements Factory<MallDiscoveryPageEntity> {
  private MallDiscoveryPresenterFactory module;

  public MallDiscoveryPageFactory(MallDiscoveryPresenterFactory module) {
    this.module = module;
  }

  @Override
  public MallDiscoveryPageEntity get() {
    return provideInstance();
  }

  public MallDiscoveryPageEntity provideInstance() {
    return proxyProvideMallDiscoveryPage(module);
  }

  public static MallDiscoveryPageEntity proxyProvideMallDiscoveryPage(MallDiscoveryPresenterFactory module
                                                                        ) {
    return provideMallDiscoveryPage(module);
  }

  /**
   * Dagger's checkNotNull turns a null entity into a NullPointerException with the message below,
   * so callers only ever see a non-null page.
   */
  public static MallDiscoveryPageEntity provideMallDiscoveryPage(
      MallDiscoveryPresenterFactory module
      ) {
    return Preconditions.checkNotNull
            (module.providePageEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
