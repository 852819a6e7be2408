/*
 * Supplies the coupon list View2 to Dagger by calling the held module's provideView each time
 * get() runs. get, provideInstance and the static proxy all pass the module down to
 * provideCouponApi, where a null view is rejected.
 */
package com.quariza.factory;

import com.quariza.contract.CouponListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponApiFactory implements Factory<CouponListContract.View2> {
  private CouponListPresenterFactory module;

  public CouponApiFactory(CouponListPresenterFactory module) {
    this.module = module;
  }

  @Override
  public CouponListContract.View2 get() {
    return provideInstance();
  }

  public CouponListContract.View2 provideInstance() {
    return proxyProvideCouponApi(module);
  }

  public static CouponListContract.View2 proxyProvideCouponApi(CouponListPresenterFactory module) {
    return provideCouponApi(module);
  }

  /**
   * Throws NullPointerException with the message below if provideView returns null, so no caller
   * ever receives a null view.
   */
  public static CouponListContract.View2 provideCouponApi(CouponListPresenterFactory module) {
    return Preconditions.checkNotNull(
        module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
