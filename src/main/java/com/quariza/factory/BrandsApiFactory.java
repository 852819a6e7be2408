/*
 * Supplies the BrandListContract.View2 held by a BrandsPresenterFactory: get() runs through
 * createInstance() and provideInstance() to proxyProvideApi, which returns the module's getView()
 * result.
 */
package com.quariza.factory;

import com.quariza.contract.BrandListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrandsApiFactory implements Factory<BrandListContract.View2> {
  private BrandsPresenterFactory module;

  public BrandsApiFactory(BrandsPresenterFactory module) {
    this.module = module;
  }

  @Override
  public BrandListContract.View2 get() {

    // Nothing is cached; getView() is asked again on every call.
    return createInstance();
  }

  public BrandListContract.View2 createInstance() {
    return provideInstance(module);
  }

  public static BrandListContract.View2 provideInstance(
          BrandsPresenterFactory instance) {
    return proxyProvideApi(instance);
  }

  public static BrandListContract.View2 proxyProvideApi(
          BrandsPresenterFactory instance) {
    // A null view throws NullPointerException with this message, so dependents never receive null.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
