/*
 * Supplies a PlaceholderContractAlt.Api by reading a MonitoredRepository from its provider and
 * passing it to toModel(...) on the TemplatePresenterFactory module. get() goes through
 * createInstance() to injectInstance(), which resolves the provider, then to provideInstance(),
 * which makes the call.
 */
package com.quariza.factory;

import com.quariza.commerce.MonitoredRepository;
import com.quariza.contract.PlaceholderContractAlt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplateModelFactory implements Factory<PlaceholderContractAlt.Api> {
  private TemplatePresenterFactory module;

  private Provider<MonitoredRepository> monitoredRepositoryProvider;

  public TemplateModelFactory(
          TemplatePresenterFactory module,
          Provider<MonitoredRepository> monitoredRepositoryProvider) {
    this.module = module;
    this.monitoredRepositoryProvider = monitoredRepositoryProvider;
  }

  @Override
  public PlaceholderContractAlt.Api get() {

    return createInstance();
  }

  public PlaceholderContractAlt.Api createInstance() {
    return injectInstance(module,monitoredRepositoryProvider);
  }

  public static PlaceholderContractAlt.Api injectInstance(
          TemplatePresenterFactory instance,
          Provider<MonitoredRepository> monitoredRepositoryProvider) {
    // The MonitoredRepository provider is read once per call, and the model built from it is not
    // kept between calls.
    return provideInstance(instance,monitoredRepositoryProvider.get());
  }

  public static PlaceholderContractAlt.Api provideInstance(
          TemplatePresenterFactory instance, MonitoredRepository monitoredRepository) {
    // toModel(...) must not return null; a null result raises NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.toModel(monitoredRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
