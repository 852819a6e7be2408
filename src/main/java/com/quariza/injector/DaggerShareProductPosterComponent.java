/*
 * Supplies ShareProductPosterActivity with a SharePosterPresenter whose dependencies come from
 * three Builder inputs: the ShareProductPosterPresenterFactory module, a RepositoryModule and an
 * AppComponent. build() insists all three are set before the private constructor copies them. An
 * inject call walks injectActivity, createActivityDeps, createDataSource and createPresenter. A
 * MiscRepository from StoreFactory is given a RepositoryManager and Gson, and
 * SharePosterModelFactory wraps it as the PlaceholderContract.Api. SharePosterPresenterFactory
 * combines that Api with the module's API and page entity, the Application and a further
 * RepositoryManager. No object is reused between injections.
 */
package com.quariza.injector;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.BaseActivityMembersInjector;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.baselib.http.net.RepositoryModule;
import com.quariza.baselib.http.net.RepositoryModule_ProvideRepositoryManagerFactory;
import com.quariza.commerce.MiscRepository;
import com.quariza.commerce.StoreFactory;
import com.quariza.contract.PlaceholderContract;
import com.quariza.factory.SharePosterApiFactory;
import com.quariza.factory.SharePosterModelFactory;
import com.quariza.factory.SharePosterPageFactory;
import com.quariza.factory.SharePosterPresenterFactory;
import com.quariza.factory.ShareProductPosterPresenterFactory;
import com.quariza.presenter.SharePosterPresenter;
import com.quariza.view.activity.ShareProductPosterActivity;
import dagger.internal.Preconditions;

public final class DaggerShareProductPosterComponent implements ShareProductPosterInjector {
  private ShareProductPosterPresenterFactory shareProductPosterModule;

  private RepositoryModule repositoryModule;

  private AppComponent appComponent;

  private DaggerShareProductPosterComponent(Builder builder) {

    assignFields(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The module and a Gson that must be non-null are passed on every call. If Gson is null, the
   * NullPointerException carries the message shown.
   */
  private RepositoryManager createRepositoryManager() {
    return RepositoryModule_ProvideRepositoryManagerFactory.proxyProvideRepositoryManager(
        repositoryModule, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * injectPresenter sets the manager and Gson before the repository reaches createDataSource.
   */
  private MiscRepository createPresenter() {
    return
        injectPresenter(StoreFactory.newInstance());
  }

  private PlaceholderContract.Api createDataSource() {
    return SharePosterModelFactory.provideInstance(shareProductPosterModule, createPresenter());
  }

  private SharePosterPresenter createActivityDeps() {
    // Arguments evaluate left to right, so a null Application is detected only after the
    // data-source chain has created and injected a MiscRepository.
    return SharePosterPresenterFactory.provideInstance(
        shareProductPosterModule, SharePosterApiFactory.proxyProvideApi(shareProductPosterModule), createDataSource(), SharePosterPageFactory.proxyProvideEntity(shareProductPosterModule), Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"), createRepositoryManager());
  }

  private void assignFields(Builder builder) {
    this.shareProductPosterModule = builder.shareProductPosterModule;
    this.repositoryModule = builder.repositoryModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(ShareProductPosterActivity shareProductPosterActivity) {
    injectActivity(shareProductPosterActivity);
  }

  /**
   * Gson is read from appComponent twice on this path, once within createRepositoryManager and
   * once here, each time with its own null check.
   */
  private MiscRepository injectPresenter(MiscRepository instance) {
    ServiceMembersInjector.injectRepositoryManager(instance, createRepositoryManager());
    ServiceMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ShareProductPosterActivity injectActivity(ShareProductPosterActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  public static final class Builder {
    private ShareProductPosterPresenterFactory shareProductPosterModule;

    private RepositoryModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Setters throw on null, so only inputs whose setter was never called can be null here; the
     * first missing one in field order is reported.
     */
    public ShareProductPosterInjector build() {
      if (shareProductPosterModule == null) {
        throw new IllegalStateException(ShareProductPosterPresenterFactory.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShareProductPosterComponent(this);
    }

    public Builder setShareProductPosterModule(
        ShareProductPosterPresenterFactory shareProductPosterModule) {
      // Calling a setter again replaces the earlier value, so only the last non-null value reaches
      // the component.
      this.shareProductPosterModule = Preconditions.checkNotNull(shareProductPosterModule);
      return this;
    }

    public Builder setRepositoryModule(RepositoryModule repositoryModule) {
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
