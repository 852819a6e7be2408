/*
 * Supplies a CouponListContract.Api by reading a CouponRepository from its provider and passing it
 * to the module's toModel(...). get() goes through createInstance() to injectInstance(), which
 * resolves the provider, and then to provideInstance(), which makes the call.
 */
package com.quariza.factory;

import com.quariza.commerce.CouponRepository;
import com.quariza.contract.CouponListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CouponModelFactory implements Factory<CouponListContract.Api> {
  private CouponListPresenterFactory module;

  private Provider<CouponRepository> couponRepositoryProvider;

  public CouponModelFactory(
          CouponListPresenterFactory module,
          Provider<CouponRepository> couponRepositoryProvider) {
    this.module = module;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  @Override
  public CouponListContract.Api get() {

    return createInstance();
  }

  public CouponListContract.Api createInstance() {
    return injectInstance(module,couponRepositoryProvider);
  }

  public static CouponListContract.Api injectInstance(
          CouponListPresenterFactory instance,
          Provider<CouponRepository> couponRepositoryProvider) {
    // The CouponRepository provider is read once per call; the resulting model is not kept.
    return provideInstance(instance,couponRepositoryProvider.get());
  }

  public static CouponListContract.Api provideInstance(
          CouponListPresenterFactory instance, CouponRepository couponRepository) {
    // toModel(...) must not return null; a null result becomes a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.toModel(couponRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
