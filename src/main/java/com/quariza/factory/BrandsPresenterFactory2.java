/*
 * Assembles a BrandsPresenter from five dependencies and the BrandsPresenterFactory module. The
 * constructor stores the module and one provider per dependency; get() and createInstance() pass
 * them to injectInstance, which resolves every provider and calls provideInstance, where the
 * module's createPresenter(...) builds the result.
 */
package com.quariza.factory;

import android.app.Application;

import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.contract.BrandListContract;
import com.quariza.entity.BrandsPageEntity;
import com.quariza.presenter.BrandsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BrandsPresenterFactory2 implements Factory<BrandsPresenter> {
  private BrandsPresenterFactory module;

  /**
   * Providers for the presenter's inputs; each is consulted on every get(), so the presenter
   * receives whatever they hand out at that moment.
   */
  private Provider<BrandListContract.View2> viewProvider;

  private Provider<BrandListContract.Api> apiProvider;

  private Provider<BrandsPageEntity> entityProvider;

  private Provider<Application> applicationProvider;

  private Provider<RepositoryManager> repositoryManagerProvider;

  public BrandsPresenterFactory2(
          BrandsPresenterFactory module,
          Provider<BrandListContract.View2> viewProvider,
          Provider<BrandListContract.Api> apiProvider,
          Provider<BrandsPageEntity> entityProvider,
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
  public BrandsPresenter get() {
    // A new presenter is built per call; nothing is cached.
    return createInstance();
  }

  public BrandsPresenter createInstance() {
    return injectInstance(module, viewProvider, apiProvider, entityProvider, applicationProvider, repositoryManagerProvider);
  }

  public static BrandsPresenter injectInstance(
          BrandsPresenterFactory instance,
          Provider<BrandListContract.View2> viewProvider,
          Provider<BrandListContract.Api> apiProvider,
          Provider<BrandsPageEntity> entityProvider,
          Provider<Application> applicationProvider,
          Provider<RepositoryManager> repositoryManagerProvider) {
    // Arguments are evaluated left to right, so the providers are read in the order view, Api,
    // entity, Application, RepositoryManager; if one throws, the later ones are not read and no
    // presenter is created.
    return provideInstance(instance, viewProvider.get(), apiProvider.get(), entityProvider.get(),
            applicationProvider.get(), repositoryManagerProvider.get());
  }

  public static BrandsPresenter provideInstance(
          BrandsPresenterFactory instance,
          BrandListContract.View2 view,
          BrandListContract.Api api,
          BrandsPageEntity entity, Application application,
          RepositoryManager repositoryManager) {
    // createPresenter(...) receives the resolved values in that same order; a null presenter
    // becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
            instance.createPresenter(view, api, entity, application, repositoryManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
