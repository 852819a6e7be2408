/*
 * Assembles a GoodsDetailPresenter from the goods module plus providers for the view, Api, detail
 * page entity, Application and RepositoryManager. get() goes through provideInstance to the static
 * proxy, which resolves each provider and hands the values to provideGoodsService. That method
 * calls the module's providePresenter and rejects null. Nothing is stored between calls, so each
 * get() resolves all five providers again.
 */
package com.quariza.factory;

import android.app.Application;

import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.contract.GoodsDetailContract;
import com.quariza.entity.GoodsSingleDetailPageEntity;
import com.quariza.presenter.GoodsDetailPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GoodsServiceFactory implements Factory<GoodsDetailPresenter> {
  private GoodsSingleDetailPresenterFactory module;

  private Provider<GoodsDetailContract.View2> goodsApi;

  private Provider<GoodsDetailContract.Api> goodsRepo;

  private Provider<GoodsSingleDetailPageEntity>
      goodsDetailPage;

  private Provider<Application> application;

  private Provider<RepositoryManager> repositoryManager;

  /**
   * Only stores references, so a null module or provider is not caught until get() uses it.
   */
  public GoodsServiceFactory(
      GoodsSingleDetailPresenterFactory module,
      Provider<GoodsDetailContract.View2> goodsApi,
      Provider<GoodsDetailContract.Api> goodsRepo,
      Provider<GoodsSingleDetailPageEntity> goodsDetailPage,
      Provider<Application> application,
      Provider<RepositoryManager> repositoryManager) {
    this.module = module;
    this.goodsApi = goodsApi;
    this.goodsRepo = goodsRepo;
    this.goodsDetailPage = goodsDetailPage;
    this.application = application;
    this.repositoryManager = repositoryManager;
  }

  @Override
  public GoodsDetailPresenter get() {
    return provideInstance();
  }

  public GoodsDetailPresenter provideInstance() {
    return proxyProvideGoodsService(
        module, goodsApi, goodsRepo, goodsDetailPage, application, repositoryManager);
  }

  public static GoodsDetailPresenter proxyProvideGoodsService(
      GoodsSingleDetailPresenterFactory module,
      Provider<GoodsDetailContract.View2> goodsApi,
      Provider<GoodsDetailContract.Api> goodsRepo,
      Provider<GoodsSingleDetailPageEntity>
          goodsDetailPage,
      Provider<Application> application,
      Provider<RepositoryManager> repositoryManager) {
    // The five get() calls run left to right as the arguments are evaluated. If the view provider
    // throws, the Api, page, Application and repository providers are never asked.
    return provideGoodsService(
        module,
        goodsApi.get(),
        goodsRepo.get(),
        goodsDetailPage.get(),
        application.get(),
        repositoryManager.get());
  }

  public static GoodsDetailPresenter provideGoodsService(
      GoodsSingleDetailPresenterFactory module,
      GoodsDetailContract.View2 goodsApi,
      GoodsDetailContract.Api goodsRepo,
      GoodsSingleDetailPageEntity
          goodsDetailPage,
      Application application,
      RepositoryManager repositoryManager) {
    // A null presenter from the module triggers NullPointerException with the message below, so
    // the return value is always non-null.
    return Preconditions.checkNotNull(
        module.providePresenter(goodsApi, goodsRepo, goodsDetailPage, application, repositoryManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
