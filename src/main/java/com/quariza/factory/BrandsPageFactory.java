/*
 * Supplies a BrandsPageEntity by asking the BrandsPresenterFactory module for createPageEntity();
 * get() reaches it via createInstance(), provideInstance() and proxyProvideEntity().
 */
package com.quariza.factory;

import com.quariza.entity.BrandsPageEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BrandsPageFactory implements Factory<BrandsPageEntity> {
  private BrandsPresenterFactory module;

  public BrandsPageFactory(BrandsPresenterFactory module) {
    this.module = module;
  }

  @Override
  public BrandsPageEntity get() {

    return createInstance();
  }

  public BrandsPageEntity createInstance() {
    return provideInstance(module);
  }

  public static BrandsPageEntity provideInstance(BrandsPresenterFactory instance) {
    return proxyProvideEntity(instance);
  }

  public static BrandsPageEntity proxyProvideEntity(BrandsPresenterFactory instance) {
    // A null entity fails here with NullPointerException; no entity is cached, so each get() asks
    // the module again.
    return Preconditions.checkNotNull(instance.createPageEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
