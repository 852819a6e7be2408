/*
 * Supplies a TemplatePageEntity by calling createPageEntity() on the TemplatePresenterFactory
 * module; get() reaches it via createInstance(), provideInstance() and proxyProvideEntity().
 */
package com.quariza.factory;

import com.quariza.entity.TemplatePageEntity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplatePageFactory implements Factory<TemplatePageEntity> {
  private TemplatePresenterFactory module;

  public TemplatePageFactory(TemplatePresenterFactory module) {
    this.module = module;
  }

  @Override
  public TemplatePageEntity get() {

    return createInstance();
  }

  public TemplatePageEntity createInstance() {
    return provideInstance(module);
  }

  public static TemplatePageEntity provideInstance(TemplatePresenterFactory instance) {
    return proxyProvideEntity(instance);
  }

  public static TemplatePageEntity proxyProvideEntity(TemplatePresenterFactory instance) {
    // A null entity raises NullPointerException with this message; no entity is cached, so each
    // get() asks the module again.
    return Preconditions.checkNotNull(instance.createPageEntity(), "Cannot return null from a non-@Nullable @Provides method");
  }

}
