/*
 * Assembles a ProductEventsPresenter from five dependencies and the ProductEventsPresenterFactory2
 * module. The constructor stores the module and one provider per dependency; get() and
 * createInstance() pass them to the static injectInstance, which resolves every provider and hands
 * the values to provideInstance, where the module's createPresenter(...) builds the presenter.
 */
package com.quariza.factory;

import android.app.Application;

import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.contract.ProductEventsContract;
import com.quariza.entity.ProductEventsPageEntity;
import com.quariza.presenter.ProductEventsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProductEventsPresenterFactory implements Factory<ProductEventsPresenter> {
  private ProductEventsPresenterFactory2 module;

  /**
   * Providers for the presenter's inputs; none is read until get() runs, and each is read again on
   * every call.
   */
  private Provider<ProductEventsContract.View2> viewProvider;

  private Provider<ProductEventsContract.Api> apiProvider;

  private Provider<ProductEventsPageEntity> entityProvider;

  private Provider<Application> applicationProvider;

  private Provider<RepositoryManager> repositoryManagerProvider;

  public ProductEventsPresenterFactory(
          ProductEventsPresenterFactory2 module,
          Provider<ProductEventsContract.View2> viewProvider,
          Provider<ProductEventsContract.Api> apiProvider,
          Provider<ProductEventsPageEntity> entityProvider,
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
  public ProductEventsPresenter get() {
    // No presenter is cached; each call assembles a new one.
    return createInstance();
  }

  public ProductEventsPresenter createInstance() {
    return injectInstance(module, viewProvider, apiProvider, entityProvider, applicationProvider, repositoryManagerProvider);
  }

  public static ProductEventsPresenter injectInstance(
          ProductEventsPresenterFactory2 instance,
          Provider<ProductEventsContract.View2> viewProvider,
          Provider<ProductEventsContract.Api> apiProvider,
          Provider<ProductEventsPageEntity> entityProvider,
          Provider<Application> applicationProvider,
          Provider<RepositoryManager> repositoryManagerProvider) {
    // Java evaluates arguments left to right, so the providers are read as view, Api, entity,
    // Application, RepositoryManager; if one throws, the later ones are never read and no
    // presenter is built.
    return provideInstance(instance, viewProvider.get(), apiProvider.get(), entityProvider.get(),
            applicationProvider.get(), repositoryManagerProvider.get());
  }

  public static ProductEventsPresenter provideInstance(
          ProductEventsPresenterFactory2 instance,
          ProductEventsContract.View2 view,
          ProductEventsContract.Api api,
          ProductEventsPageEntity entity, Application application,
          RepositoryManager repositoryManager) {
    // createPresenter(...) receives the values in that same order; a null presenter becomes a
    // NullPointerException with this message rather than reaching the caller.
    return Preconditions.checkNotNull(
            instance.createPresenter(view, api, entity, application, repositoryManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }

}
