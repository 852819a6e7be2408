/*
 * Supplies a CrowdfundingEventsPageEntity by calling the module's providePageEntity each time
 * get() runs. Nothing is cached here, so whether callers share one entity depends entirely on the
 * module.
 */
package com.quariza.factory;

import com.quariza.entity.CrowdfundingEventsPageEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CrowdfundingEventsPageFactory
    implements Factory<CrowdfundingEventsPageEntity> {
  private CrowdfundingEventsPresenterFactory module;

  public CrowdfundingEventsPageFactory(CrowdfundingEventsPresenterFactory module) {
    this.module = module;
  }

  @Override
  public CrowdfundingEventsPageEntity get() {
    return provideInstance();
  }

  public CrowdfundingEventsPageEntity provideInstance() {
    return proxyProvideCrowdfundingEventsPage(module);
  }

  public static CrowdfundingEventsPageEntity proxyProvideCrowdfundingEventsPage(CrowdfundingEventsPresenterFactory module) {
    return provideCrowdfundingEventsPage(module);
  }

  /**
   * Wraps the module call in Dagger's null check, so a null entity becomes a NullPointerException
   * with the message below instead of reaching the presenter.
   */
  public static CrowdfundingEventsPageEntity provideCrowdfundingEventsPage(
      CrowdfundingEventsPresenterFactory module
      ) {
    return Preconditions.checkNotNull
            (module.providePageEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
