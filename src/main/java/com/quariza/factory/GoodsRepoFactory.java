/*
 * Produces the goods detail Api by resolving a GoodsRepository from its provider and giving it to
 * the module's provideApi. Every get() repeats both steps, and a null Api becomes a
 * NullPointerException.
 */
package com.quariza.factory;

import com.quariza.contract.GoodsDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GoodsRepoFactory implements Factory<GoodsDetailContract.Api> {
  private GoodsSingleDetailPresenterFactory module;

  private Provider<com.quariza.commerce.GoodsRepository> goodsDataSource;

  /**
   * Neither argument is checked or resolved here; the data source provider is first asked for a
   * value inside proxyProvideGoodsRepo.
   */
  public GoodsRepoFactory(
      GoodsSingleDetailPresenterFactory module,
      Provider<com.quariza.commerce.GoodsRepository> goodsDataSource) {
    this.module = module;
    this.goodsDataSource = goodsDataSource;
  }

  @Override
  public GoodsDetailContract.Api get() {
    return provideInstance();
  }

  public GoodsDetailContract.Api provideInstance() {
    return proxyProvideGoodsRepo(module, goodsDataSource);
  }

  public static GoodsDetailContract.Api proxyProvideGoodsRepo(
      GoodsSingleDetailPresenterFactory module,
      Provider<com.quariza.commerce.GoodsRepository> goodsDataSource) {
    return provideGoodsRepo(module, goodsDataSource.get());
  }

  /**
   * Static entry point for callers that already hold a repository, which skips the provider.
   */
  public static GoodsDetailContract.Api provideGoodsRepo(
      GoodsSingleDetailPresenterFactory module, com.quariza.commerce.GoodsRepository goodsDataSource) {
    return Preconditions.checkNotNull(
        module.provideApi(goodsDataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
