/*
 * Supplies a ProductEventsContract.Api by reading a ProductEventsRepository from its provider and
 * passing it to toModel(...) on the ProductEventsPresenterFactory2 module. get() goes through
 * createInstance() to injectInstance(), which resolves the provider, then to provideInstance(),
 * which calls the module; the static methods can also be used directly.
 */
package com.quariza.factory;

import com.quariza.commerce.ProductEventsRepository;
import com.quariza.contract.ProductEventsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductEventsModelFactory implements Factory<ProductEventsContract.Api> {
  private ProductEventsPresenterFactory2 module;

  private Provider<ProductEventsRepository> productEventsRepositoryProvider;

  public ProductEventsModelFactory(
          ProductEventsPresenterFactory2 module,
          Provider<ProductEventsRepository> productEventsRepositoryProvider) {
    this.module = module;
    this.productEventsRepositoryProvider = productEventsRepositoryProvider;
  }


  @Override
  public ProductEventsContract.Api get() {

    return createInstance();
  }

  public ProductEventsContract.Api createInstance() {
    return injectInstance(module, productEventsRepositoryProvider);
  }

  public static ProductEventsContract.Api injectInstance(
          ProductEventsPresenterFactory2 instance,
          Provider<ProductEventsRepository> productEventsRepositoryProvider) {
    // The repository provider is read once per call, and no model is kept between calls.
    return provideInstance(instance, productEventsRepositoryProvider.get());
  }

  public static ProductEventsContract.Api provideInstance(
          ProductEventsPresenterFactory2 instance,
          ProductEventsRepository productEventsRepository) {
    // A null model from toModel(...) is not passed on; it raises NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.toModel(productEventsRepository),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
