/*
 * Supplies the GoodsSingleDetailPageEntity by calling the module's providePageEntity on each
 * get(). The instance methods only forward the stored module to the static provider, and no result
 * is kept between calls.
 */
package com.quariza.factory;

import com.quariza.entity.GoodsSingleDetailPageEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsDetailPageFactory implements Factory<GoodsSingleDetailPageEntity> {
  private GoodsSingleDetailPresenterFactory module;

  public GoodsDetailPageFactory(GoodsSingleDetailPresenterFactory module) {
    this.module = module;
  }

  @Override
  public GoodsSingleDetailPageEntity get() {
    return provideInstance();
  }

  public GoodsSingleDetailPageEntity provideInstance() {
    return proxyProvideGoodsDetailPage(module);
  }

  public static GoodsSingleDetailPageEntity proxyProvideGoodsDetailPage(GoodsSingleDetailPresenterFactory module
                                                                        ) {
    return provideGoodsDetailPage(module);
  }

  /**
   * Dagger's checkNotNull throws NullPointerException with the message below if the module returns
   * null, so the returned entity is always non-null.
   */
  public static GoodsSingleDetailPageEntity provideGoodsDetailPage(
      GoodsSingleDetailPresenterFactory module
      ) {
    return Preconditions.checkNotNull
            (module.providePageEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
