/*
 * Hands Dagger the crowdfunding View2 by calling the module's provideView on every get(). The path
 * runs from get through provideInstance and proxyProvideCrowdfundingApi to provideCrowdfundingApi,
 * where a null view is turned into a NullPointerException.
 */
package com.quariza.factory;

import com.quariza.contract.CrowdfundingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrowdfundingApiFactory implements Factory<CrowdfundingContract.View2> {
  private CrowdfundingEventsPresenterFactory module;

  /**
   * The module is stored as given and not checked, so a null module fails only when get() first
   * runs.
   */
  public CrowdfundingApiFactory(CrowdfundingEventsPresenterFactory module) {
    this.module = module;
  }

  @Override
  public CrowdfundingContract.View2 get() {
    return provideInstance();
  }

  public CrowdfundingContract.View2 provideInstance() {
    return proxyProvideCrowdfundingApi(module);
  }

  public static CrowdfundingContract.View2 proxyProvideCrowdfundingApi(CrowdfundingEventsPresenterFactory
                                                                               module) {
    return provideCrowdfundingApi(module);
  }

  public static CrowdfundingContract.View2 provideCrowdfundingApi(
      CrowdfundingEventsPresenterFactory module) {
    return Preconditions.checkNotNull
            (module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
