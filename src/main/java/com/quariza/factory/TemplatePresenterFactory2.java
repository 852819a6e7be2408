/*
 * Assembles a TemplatePresenter from five dependencies and the TemplatePresenterFactory module.
 * The constructor stores the module and one provider per dependency; get() and createInstance()
 * pass them to the static injectInstance, which resolves every provider and hands the values to
 * provideInstance, where the module's createPresenter(...) builds the presenter.
 */
package com.quariza.factory;

import android.app.Application;

import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.contract.PlaceholderContractAlt;
import com.quariza.entity.TemplatePageEntity;
import com.quariza.presenter.TemplatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TemplatePresenterFactory2 implements Factory<TemplatePresenter> {
  private TemplatePresenterFactory module;

  /**
   * Providers for the presenter's inputs; none is read at construction, and each is read again on
   * every get().
   */
  private Provider<PlaceholderContractAlt.View2> viewProvider;

  private Provider<PlaceholderContractAlt.Api> apiProvider;

  private Provider<TemplatePageEntity> entityProvider;

  private Provider<Application> applicationProvider;

  private Provider<RepositoryManager> repositoryManagerProvider;

  public TemplatePresenterFactory2(
          TemplatePresenterFactory module,
          Provider<PlaceholderContractAlt.View2> viewProvider,
          Provider<PlaceholderContractAlt.Api> apiProvider,
          Provider<TemplatePageEntity> entityProvider,
          Provider<Application> applicationProvider,
          Provider<RepositoryManager> repositoryManagerProvider) {
    this.module = module;
    this.viewProvider = viewProvider;
    this.apiProvider = apiProvider;
    this.entityProvider = entityProvider;
    this.applicationProvider = applicationProvider;
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public TemplatePresenter get() {
    // No presenter is cached; each call assembles a new one.
    return createInstance();
  }

  public TemplatePresenter createInstance() {
    return injectInstance(module, viewProvider, apiProvider, entityProvider, applicationProvider, repositoryManagerProvider);
  }

  public static TemplatePresenter injectInstance(
          TemplatePresenterFactory instance,
          Provider<PlaceholderContractAlt.View2> viewProvider,
          Provider<PlaceholderContractAlt.Api> apiProvider,
          Provider<TemplatePageEntity> entityProvider,
          Provider<Application> applicationProvider,
          Provider<RepositoryManager> repositoryManagerProvider) {
    // Arguments are evaluated left to right, so the providers are read as view, Api, entity,
    // Application, RepositoryManager; if one throws, the later ones are skipped and no presenter
    // is built.
    return provideInstance(instance, viewProvider.get(), apiProvider.get(), entityProvider.get(),
            applicationProvider.get(), repositoryManagerProvider.get());
  }

  public static TemplatePresenter provideInstance(
          TemplatePresenterFactory instance,
          PlaceholderContractAlt.View2 view,
          PlaceholderContractAlt.Api api,
          TemplatePageEntity entity, Application application,
          RepositoryManager repositoryManager) {
    // createPresenter(...) receives the values in that same order; a null presenter becomes a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
            instance.createPresenter(view, api, entity, application, repositoryManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
