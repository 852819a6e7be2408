/*
 * Assembles a SharePosterPresenter from five dependencies and the
 * ShareProductPosterPresenterFactory module. The constructor stores the module and one provider
 * per dependency; get() and createInstance() pass them to the static injectInstance, which
 * resolves every provider and hands the values to provideInstance, where the module's
 * createPresenter(...) builds the presenter.
 */
package com.quariza.factory;

import android.app.Application;

import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.contract.PlaceholderContract;
import com.quariza.entity.ShareProductPosterPageEntity;
import com.quariza.presenter.SharePosterPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SharePosterPresenterFactory implements Factory<SharePosterPresenter>{
  private ShareProductPosterPresenterFactory module;

  /**
   * Providers for the presenter's inputs; none is read at construction, and each is read again on
   * every get().
   */
  private Provider<PlaceholderContract.View2> viewProvider;

  private Provider<PlaceholderContract.Api> apiProvider;

  private Provider<ShareProductPosterPageEntity> entityProvider;

  private Provider<Application> applicationProvider;

  private Provider<RepositoryManager> repositoryManagerProvider;

  public SharePosterPresenterFactory(
          ShareProductPosterPresenterFactory module,
          Provider<PlaceholderContract.View2> viewProvider,
          Provider<PlaceholderContract.Api> apiProvider,
          Provider<ShareProductPosterPageEntity> entityProvider,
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
  public SharePosterPresenter get() {
    // No presenter is cached; each call assembles a new one.
    return createInstance();
  }

  public SharePosterPresenter createInstance() {
    return injectInstance(module, viewProvider, apiProvider, entityProvider, applicationProvider, repositoryManagerProvider);
  }

  public static SharePosterPresenter injectInstance(
          ShareProductPosterPresenterFactory instance,
          Provider<PlaceholderContract.View2> viewProvider,
          Provider<PlaceholderContract.Api> apiProvider,
          Provider<ShareProductPosterPageEntity> entityProvider,
          Provider<Application> applicationProvider,
          Provider<RepositoryManager> repositoryManagerProvider) {
    // Arguments are evaluated left to right, so the providers are read as view, Api, entity,
    // Application, RepositoryManager; if one throws, the later ones are never read and no
    // presenter is built.
    return provideInstance(instance, viewProvider.get(), apiProvider.get(), entityProvider.get(),
            applicationProvider.get(), repositoryManagerProvider.get());
  }

  public static SharePosterPresenter provideInstance(
          ShareProductPosterPresenterFactory instance,
          PlaceholderContract.View2 view,
          PlaceholderContract.Api api,
          ShareProductPosterPageEntity entity, Application application,
          RepositoryManager repositoryManager) {
    // createPresenter(...) receives the values in that same order; a null presenter becomes a
    // NullPointerException with this message rather than reaching the caller.
    return Preconditions.checkNotNull(
            instance.createPresenter(view, api, entity, application, repositoryManager),
            "Cannot return null from a non-@Nullable @Provides method");
  }
}
