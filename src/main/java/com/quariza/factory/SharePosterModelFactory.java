/*
 * Supplies a PlaceholderContract.Api by taking a MiscRepository from its provider and passing it
 * to toModel(...) on the ShareProductPosterPresenterFactory module. get() goes through
 * createInstance() to injectInstance(), which resolves the provider, then to provideInstance(),
 * which calls the module.
 */
package com.quariza.factory;

import com.quariza.commerce.MiscRepository;
import com.quariza.contract.PlaceholderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharePosterModelFactory implements Factory<PlaceholderContract.Api> {
  private ShareProductPosterPresenterFactory module;

  private Provider<MiscRepository> miscRepositoryProvider;

  public SharePosterModelFactory(
          ShareProductPosterPresenterFactory module,
          Provider<MiscRepository> miscRepositoryProvider) {
    this.module = module;
    this.miscRepositoryProvider = miscRepositoryProvider;
  }

  @Override
  public PlaceholderContract.Api get() {

    return createInstance();
  }

  public PlaceholderContract.Api createInstance() {
    return injectInstance(module,miscRepositoryProvider);
  }

  public static PlaceholderContract.Api injectInstance(
          ShareProductPosterPresenterFactory instance,
          Provider<MiscRepository> miscRepositoryProvider) {
    // The MiscRepository provider is read once per call; the resulting model is not stored.
    return provideInstance(instance,miscRepositoryProvider.get());
  }

  public static PlaceholderContract.Api provideInstance(
          ShareProductPosterPresenterFactory instance, MiscRepository miscRepository) {
    // toModel(...) must not return null; a null result raises NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.toModel(miscRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
