/*
 * Supplies the ProductEventsContract.View2 returned by getView() on a
 * ProductEventsPresenterFactory2 module; get() runs through createInstance() and provideInstance()
 * to proxyProvideApi, which makes the call.
 */
package com.quariza.factory;

import com.quariza.contract.ProductEventsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductEventsApiFactory implements Factory<ProductEventsContract.View2> {
  private ProductEventsPresenterFactory2 module;

  public ProductEventsApiFactory(ProductEventsPresenterFactory2 module) {
    this.module = module;
  }

  @Override
  public ProductEventsContract.View2 get() {

    // Nothing is cached, so each call asks the module for its view again.
    return createInstance();
  }

  public ProductEventsContract.View2 createInstance() {
    return provideInstance(module);
  }

  public static ProductEventsContract.View2 provideInstance(
          ProductEventsPresenterFactory2 instance) {
    return proxyProvideApi(instance);
  }

  public static ProductEventsContract.View2 proxyProvideApi(
          ProductEventsPresenterFactory2 instance) {
    // A null view throws NullPointerException with this message instead of being handed to
    // dependents.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
