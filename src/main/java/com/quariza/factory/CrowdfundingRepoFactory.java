/*
 * Produces the crowdfunding Api by resolving a CrowdfundingRepository from its provider and
 * passing it to the module's provideApi. Each get() resolves the data source again and calls the
 * module again. A null Api is rejected with a NullPointerException.
 */
package com.quariza.factory;

import com.quariza.commerce.CrowdfundingRepository;
import com.quariza.contract.CrowdfundingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CrowdfundingRepoFactory implements Factory<CrowdfundingContract.Api> {
  private CrowdfundingEventsPresenterFactory module;

  private Provider<CrowdfundingRepository> dataSource;

  public CrowdfundingRepoFactory(
      CrowdfundingEventsPresenterFactory module, Provider<CrowdfundingRepository> dataSource) {
    this.module = module;
    this.dataSource = dataSource;
  }

  @Override
  public CrowdfundingContract.Api get() {
    return provideInstance();
  }

  public CrowdfundingContract.Api provideInstance() {
    return proxyProvideCrowdfundingRepo(module, dataSource);
  }

  /**
   * The provider is resolved here, before the module is asked, so a failure inside the repository
   * provider propagates and provideApi never runs.
   */
  public static CrowdfundingContract.Api proxyProvideCrowdfundingRepo(
      CrowdfundingEventsPresenterFactory module, Provider<CrowdfundingRepository> dataSource) {
    return provideCrowdfundingRepo(module, dataSource.get());
  }

  public static CrowdfundingContract.Api provideCrowdfundingRepo(
      CrowdfundingEventsPresenterFactory module, CrowdfundingRepository dataSource) {
    return Preconditions.checkNotNull
            (module.provideApi(dataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
