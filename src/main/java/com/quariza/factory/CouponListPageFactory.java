/*
 * Supplies a CouponListPageEntity by calling createPageEntity() on the CouponListPresenterFactory
 * module; get() reaches it through createInstance(), provideInstance() and proxyProvideEntity().
 */
package com.quariza.factory;

import com.quariza.entity.CouponListPageEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponListPageFactory implements Factory<CouponListPageEntity> {
  private CouponListPresenterFactory module;

  public CouponListPageFactory(CouponListPresenterFactory module) {
    this.module = module;
  }

  @Override
  public CouponListPageEntity get() {

    return createInstance();
  }

  public CouponListPageEntity createInstance() {
    return provideInstance(module);
  }

  public static CouponListPageEntity provideInstance(CouponListPresenterFactory instance) {
    return proxyProvideEntity(instance);
  }

  public static CouponListPageEntity proxyProvideEntity(CouponListPresenterFactory instance) {
    // A null entity raises NullPointerException with this message; nothing is cached, so every
    // get() calls the module again.
    return Preconditions.checkNotNull(instance.createPageEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
