/*
 * Assembles a CrowdfundingPresenter from the crowdfunding module plus providers for the view, Api,
 * events page entity, Application and RepositoryManager. get() passes through provideInstance to
 * the static proxy, which resolves every provider and then calls provideCrowdfundingService. That
 * method asks the module's providePresenter and refuses a null result. No state is kept between
 * calls, so each get() resolves all five providers again.
 */
package com.quariza.factory;

import android.app.Application;

import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.contract.CrowdfundingContract;
import com.quariza.entity.CrowdfundingEventsPageEntity;
import com.quariza.presenter.CrowdfundingPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CrowdfundingServiceFactory implements Factory<CrowdfundingPresenter> {
  private CrowdfundingEventsPresenterFactory module;

  private Provider<CrowdfundingContract.View2> crowdfundingApi;

  private Provider<CrowdfundingContract.Api> crowdfundingRepo;

  private Provider<CrowdfundingEventsPageEntity> crowdfundingEventsPage;

  private Provider<Application> application;

  private Provider<RepositoryManager> repositoryManager;

  /**
   * Keeps the providers unresolved. Construction does no work and no null checks, so wiring
   * mistakes show up only on the first get().
   */
  public CrowdfundingServiceFactory(
      CrowdfundingEventsPresenterFactory module,
      Provider<CrowdfundingContract.View2> crowdfundingApi,
      Provider<CrowdfundingContract.Api> crowdfundingRepo,
      Provider<CrowdfundingEventsPageEntity> crowdfundingEventsPage,
      Provider<Application> application,
      Provider<RepositoryManager> repositoryManager) {
    this.module = module;
    this.crowdfundingApi = crowdfundingApi;
    this.crowdfundingRepo = crowdfundingRepo;
    this.crowdfundingEventsPage = crowdfundingEventsPage;
    this.application = application;
    this.repositoryManager = repositoryManager;
  }

  @Override
  public CrowdfundingPresenter get() {
    return provideInstance();
  }

  public CrowdfundingPresenter provideInstance() {
    return proxyProvideCrowdfundingService(
        module,
        crowdfundingApi,
        crowdfundingRepo,
        crowdfundingEventsPage,
        application,
        repositoryManager);
  }

  public static CrowdfundingPresenter proxyProvideCrowdfundingService(
      CrowdfundingEventsPresenterFactory module,
      Provider<CrowdfundingContract.View2> crowdfundingApi,
      Provider<CrowdfundingContract.Api> crowdfundingRepo,
      Provider<CrowdfundingEventsPageEntity> crowdfundingEventsPage,
      Provider<Application> application,
      Provider<RepositoryManager> repositoryManager) {
    // Arguments are evaluated left to right, resolving view, Api, page entity, Application and
    // repository manager in that order. An exception from any provider stops the rest, and the
    // module is never called.
    return provideCrowdfundingService(
        module,
        crowdfundingApi.get(),
        crowdfundingRepo.get(),
        crowdfundingEventsPage.get(),
        application.get(),
        repositoryManager.get());
  }

  /**
   * Can be called directly with ready values. If providePresenter returns null, Dagger's
   * Preconditions throws NullPointerException carrying the message below, so the method only ever
   * returns a non-null presenter.
   */
  public static CrowdfundingPresenter provideCrowdfundingService(
      CrowdfundingEventsPresenterFactory module,
      CrowdfundingContract.View2 crowdfundingApi,
      CrowdfundingContract.Api crowdfundingRepo,
      CrowdfundingEventsPageEntity crowdfundingEventsPage,
      Application application,
      RepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(
        module.providePresenter(
            crowdfundingApi, crowdfundingRepo, crowdfundingEventsPage, application, repositoryManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
