/*
 * Gives Dagger the goods detail View2 by calling the module's provideView on each get(). The calls
 * get, provideInstance and proxyProvideGoodsApi only pass the module down to provideGoodsApi.
 */
package com.quariza.factory;

import com.quariza.contract.GoodsDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsApiFactory implements Factory<GoodsDetailContract.View2> {
  private GoodsSingleDetailPresenterFactory module;

  public GoodsApiFactory(GoodsSingleDetailPresenterFactory module) {
    this.module = module;
  }

  @Override
  public GoodsDetailContract.View2 get() {
    return provideInstance();
  }

  public GoodsDetailContract.View2 provideInstance() {
    return proxyProvideGoodsApi(module);
  }

  public static GoodsDetailContract.View2 proxyProvideGoodsApi(GoodsSingleDetailPresenterFactory module
                                                                       ) {
    return provideGoodsApi(module);
  }

  /**
   * A null view from the module is turned into a NullPointerException with the message below
   * instead of being returned.
   */
  public static GoodsDetailContract.View2 provideGoodsApi(
     GoodsSingleDetailPresenterFactory module
      ) {
    return Preconditions.checkNotNull
            (module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
