/*
 * Supplies the PlaceholderContractAlt.View2 returned by getView() on a TemplatePresenterFactory
 * module; get() runs through createInstance() and provideInstance() to proxyProvideApi, which
 * makes the call.
 */
package com.quariza.factory;

import com.quariza.contract.PlaceholderContractAlt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TemplateApiFactory implements Factory<PlaceholderContractAlt.View2> {
  private TemplatePresenterFactory module;

  public TemplateApiFactory(TemplatePresenterFactory module) {
    this.module = module;
  }

  @Override
  public PlaceholderContractAlt.View2 get() {

    // Nothing is cached, so getView() is asked again on each call.
    return createInstance();
  }

  public PlaceholderContractAlt.View2 createInstance() {
    return provideInstance(module);
  }

  public static PlaceholderContractAlt.View2 provideInstance(TemplatePresenterFactory instance) {
    return proxyProvideApi(instance);
  }

  public static PlaceholderContractAlt.View2 proxyProvideApi(TemplatePresenterFactory instance) {
    // A null view throws NullPointerException with this message instead of reaching dependents.
    return Preconditions.checkNotNull(instance.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
