/*
 * Supplies a ProductEventsPageEntity by calling createPageEntity() on the
 * ProductEventsPresenterFactory2 module; get() reaches it through createInstance(),
 * provideInstance() and proxyProvideEntity().
 */
package com.quariza.factory;

import com.quariza.entity.ProductEventsPageEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductEventsPageFactory implements Factory<ProductEventsPageEntity> {
  private ProductEventsPresenterFactory2 module;

  public ProductEventsPageFactory(ProductEventsPresenterFactory2 module) {
    this.module = module;
  }

  @Override
  public ProductEventsPageEntity get() {
    return createInstance();
  }

  public ProductEventsPageEntity createInstance() {
    return provideInstance(module);
  }

  public static ProductEventsPageEntity provideInstance(ProductEventsPresenterFactory2 instance) {
    return proxyProvideEntity(instance);
  }

  public static ProductEventsPageEntity proxyProvideEntity(ProductEventsPresenterFactory2 instance) {
    // A null entity raises NullPointerException with this message; since nothing is cached, each
    // get() asks the module for a new entity.
    return Preconditions.checkNotNull(instance.createPageEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
