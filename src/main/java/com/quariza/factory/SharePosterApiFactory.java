/*
 * Supplies the PlaceholderContract.View2 returned by getView() on a
 * ShareProductPosterPresenterFactory module; get() runs through createInstance() and
 * provideInstance() to proxyProvideApi, which makes that call.
 */
package com.quariza.factory;

import com.quariza.contract.PlaceholderContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharePosterApiFactory implements Factory<PlaceholderContract.View2> {
  private ShareProductPosterPresenterFactory module;

  public SharePosterApiFactory(ShareProductPosterPresenterFactory module) {
    this.module = module;
  }

  @Override
  public PlaceholderContract.View2 get() {

    // No view is cached; each call asks the module again.
    return createInstance();
  }

  public PlaceholderContract.View2 createInstance() {
    return provideInstance(module);
  }

  public static PlaceholderContract.View2 provideInstance(
          ShareProductPosterPresenterFactory instance) {
    return proxyProvideApi(instance);
  }

  public static PlaceholderContract.View2 proxyProvideApi(
          ShareProductPosterPresenterFactory instance) {
    // A null view raises NullPointerException with this message, so no dependent ever receives
    // null from here.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
