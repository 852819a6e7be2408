package com.quariza.factory;

import com.quariza.contract.GoodsDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Returns the module's provideView result on each get() call without keeping it between calls.
 */
public final class GoodsApiFactory implements Factory<GoodsDetailContract.View> {
  private GoodsSingleDetailPresenterFactory module;

  @Override
  public GoodsDetailContract.View get() {
    return provideInstance();
  }

  public GoodsDetailContract.View provideInstance() {
    return proxyProvideGoodsApi(module);
  }

  public static GoodsDetailContract.View proxyProvideGoodsApi(GoodsSingleDetailPresenterFactory module
                                                                       ) {
    return provideGoodsApi(module);
  }

  public static GoodsDetailContract.View provideGoodsApi(
     GoodsSingleDetailPresenterFactory module
      ) {
    // A null view from the module throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull
            (module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
