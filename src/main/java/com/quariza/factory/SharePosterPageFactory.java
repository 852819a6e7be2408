/*
 * Supplies a ShareProductPosterPageEntity by calling createPageEntity() on the
 * ShareProductPosterPresenterFactory module; get() reaches it through createInstance(),
 * provideInstance() and proxyProvideEntity().
 */
package com.quariza.factory;

import com.quariza.entity.ShareProductPosterPageEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SharePosterPageFactory implements Factory<ShareProductPosterPageEntity> {
  private ShareProductPosterPresenterFactory module;

  public SharePosterPageFactory(ShareProductPosterPresenterFactory module) {
    this.module = module;
  }

  @Override
  public ShareProductPosterPageEntity get() {

    return createInstance();
  }

  public ShareProductPosterPageEntity createInstance() {
    return provideInstance(module);
  }

  public static ShareProductPosterPageEntity provideInstance(ShareProductPosterPresenterFactory instance) {
    return proxyProvideEntity(instance);
  }

  public static ShareProductPosterPageEntity proxyProvideEntity(ShareProductPosterPresenterFactory instance) {
    // A null entity is rejected with NullPointerException and this message; nothing is cached, so
    // every get() calls the module again for a fresh result.
    return Preconditions.checkNotNull(instance.createPageEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
