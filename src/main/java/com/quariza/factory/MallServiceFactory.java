/*
 * Builds a MallDiscoveryPresenter from the discovery module plus providers for the view, Api, page
 * entity, Application and RepositoryManager. get() flows through provideInstance to the static
 * proxy, which resolves each provider and passes the values to provideMallService. There the
 * module's providePresenter is called and a null result is rejected. No instance is cached, so
 * each get() resolves every provider again.
 */
package com.quariza.factory;

import android.app.Application;

import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.contract.MallChannelContract;
import com.quariza.entity.MallDiscoveryPageEntity;
import com.quariza.presenter.MallDiscoveryPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MallServiceFactory implements Factory<MallDiscoveryPresenter> {
  private MallDiscoveryPresenterFactory module;

  private Provider<MallChannelContract.View2> mallApi;

  private Provider<MallChannelContract.Api> mallRepo;

  private Provider<MallDiscoveryPageEntity> mallDiscoveryPage;

  private Provider<Application> application;

  private Provider<RepositoryManager> repositoryManager;

  /**
   * Stores the references only; null arguments are not checked here and fail on the first get().
   */
  public MallServiceFactory(
      MallDiscoveryPresenterFactory module,
      Provider<MallChannelContract.View2> mallApi,
      Provider<MallChannelContract.Api> mallRepo,
      Provider<MallDiscoveryPageEntity> mallDiscoveryPage,
      Provider<Application> application,
      Provider<RepositoryManager> repositoryManager) {
    this.module = module;
    this.mallApi = mallApi;
    this.mallRepo = mallRepo;
    this.mallDiscoveryPage = mallDiscoveryPage;
    this.application = application;
    this.repositoryManager = repositoryManager;
  }

  @Override
  public MallDiscoveryPresenter get() {
    return provideInstance();
  }

  public MallDiscoveryPresenter provideInstance() {
    return proxyProvideMallService(
        module, mallApi, mallRepo, mallDiscoveryPage, application, repositoryManager);
  }

  public static MallDiscoveryPresenter proxyProvideMallService(
      MallDiscoveryPresenterFactory module,
      Provider<MallChannelContract.View2> mallApi,
      Provider<MallChannelContract.Api> mallRepo,
      Provider<MallDiscoveryPageEntity> mallDiscoveryPage,
      Provider<Application> application,
      Provider<RepositoryManager> repositoryManager) {
    // Providers are resolved left to right as arguments, view first and repository manager last.
    // An exception from one skips all the providers that follow, and the module is never called.
    return provideMallService(
        module,
        mallApi.get(),
        mallRepo.get(),
        mallDiscoveryPage.get(),
        application.get(),
        repositoryManager.get());
  }

  public static MallDiscoveryPresenter provideMallService(
      MallDiscoveryPresenterFactory module,
      MallChannelContract.View2 mallApi,
      MallChannelContract.Api mallRepo,
      MallDiscoveryPageEntity mallDiscoveryPage,
      Application application,
      RepositoryManager repositoryManager) {
    // If providePresenter returns null, NullPointerException with the message below is thrown, so
    // the return value is always non-null.
    return Preconditions.checkNotNull(
        module.providePresenter(mallApi, mallRepo, mallDiscoveryPage, application, repositoryManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
