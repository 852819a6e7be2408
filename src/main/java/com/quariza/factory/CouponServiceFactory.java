/*
 * Builds a CouponListPresenter for Dagger from the coupon module plus providers for the view, Api,
 * page entity, Application and RepositoryManager. get() goes through provideInstance to the static
 * proxy, which resolves every provider and passes the plain values to provideCouponService. That
 * method asks the module's providePresenter and rejects a null result. Nothing is cached here, so
 * each get() resolves all five providers again and returns whatever the module builds from them.
 */
package com.quariza.factory;

import android.app.Application;

import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.contract.CouponListContract;
import com.quariza.entity.CouponListPageEntity;
import com.quariza.presenter.CouponListPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CouponServiceFactory implements Factory<CouponListPresenter> {
  private CouponListPresenterFactory module;

  private Provider<CouponListContract.View2> couponApi;

  private Provider<CouponListContract.Api> couponRepo;

  private Provider<CouponListPageEntity> couponListPage;

  private Provider<Application> application;

  private Provider<RepositoryManager> repositoryManager;

  /**
   * Stores the module and providers without resolving or checking them, so a null argument only
   * shows up as a NullPointerException when get() later uses it.
   */
  public CouponServiceFactory(
      CouponListPresenterFactory module,
      Provider<CouponListContract.View2> couponApi,
      Provider<CouponListContract.Api> couponRepo,
      Provider<CouponListPageEntity> couponListPage,
      Provider<Application> application,
      Provider<RepositoryManager> repositoryManager) {
    this.module = module;
    this.couponApi = couponApi;
    this.couponRepo = couponRepo;
    this.couponListPage = couponListPage;
    this.application = application;
    this.repositoryManager = repositoryManager;
  }

  @Override
  public CouponListPresenter get() {
    return provideInstance();
  }

  public CouponListPresenter provideInstance() {
    return proxyProvideCouponService(
        module, couponApi, couponRepo, couponListPage, application, repositoryManager);
  }

  public static CouponListPresenter proxyProvideCouponService(
      CouponListPresenterFactory module,
      Provider<CouponListContract.View2> couponApi,
      Provider<CouponListContract.Api> couponRepo,
      Provider<CouponListPageEntity> couponListPage,
      Provider<Application> application,
      Provider<RepositoryManager> repositoryManager) {
    // Java evaluates these arguments left to right, so the providers are resolved in the order
    // view, Api, page entity, Application, repository manager. If one throws, the later providers
    // and the module are never called.
    return provideCouponService(
        module,
        couponApi.get(),
        couponRepo.get(),
        couponListPage.get(),
        application.get(),
        repositoryManager.get());
  }

  /**
   * Static so a caller that already holds resolved values can skip the providers. A null presenter
   * from the module raises NullPointerException carrying the message below.
   */
  public static CouponListPresenter provideCouponService(
      CouponListPresenterFactory module,
      CouponListContract.View2 couponApi,
      CouponListContract.Api couponRepo,
      CouponListPageEntity couponListPage,
      Application application,
      RepositoryManager repositoryManager) {
    return Preconditions.checkNotNull(
        module.providePresenter(couponApi, couponRepo, couponListPage, application, repositoryManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
