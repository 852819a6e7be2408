/*
 * Supplies a BrandListContract.Api by taking a BrandRepository from its provider and passing it to
 * the module's toModel(...). get() runs through createInstance() to injectInstance(), which
 * resolves the provider, and on to provideInstance(), which makes the call.
 */
package com.quariza.factory;

import com.quariza.commerce.BrandRepository;
import com.quariza.contract.BrandListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandsModelFactory implements Factory<BrandListContract.Api> {
  private BrandsPresenterFactory module;

  private Provider<BrandRepository> brandRepositoryProvider;

  public BrandsModelFactory(
          BrandsPresenterFactory module,
          Provider<BrandRepository> brandRepositoryProvider) {
    this.module = module;
    this.brandRepositoryProvider = brandRepositoryProvider;
  }

  @Override
  public BrandListContract.Api get() {

    return createInstance();
  }

  public BrandListContract.Api createInstance() {
    return injectInstance(module,brandRepositoryProvider);
  }

  public static BrandListContract.Api injectInstance(
          BrandsPresenterFactory instance,
          Provider<BrandRepository> brandRepositoryProvider) {
    // The repository provider is read once per call; nothing here keeps the result.
    return provideInstance(instance,brandRepositoryProvider.get());
  }

  public static BrandListContract.Api provideInstance(
          BrandsPresenterFactory instance, BrandRepository brandRepository) {
    // A null model from toModel(...) is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.toModel(brandRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
