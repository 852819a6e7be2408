/*
 * Supplies GoodsSingleDetailActivity with a GoodsDetailPresenter built from three inputs the
 * Builder must hold: the GoodsSingleDetailPresenterFactory module, a RepositoryModule and an
 * AppComponent. After build() validates them, the private constructor stores the references, and
 * each inject call builds a new graph. A GoodsRepository from CacheFactory is given a
 * RepositoryManager and Gson, and GoodsRepoFactory turns it into the GoodsDetailContract.Api.
 * GoodsServiceFactory combines that with the module's API and page entity, the Application and a
 * second RepositoryManager. Nothing is cached, so repeated injections yield distinct repository
 * and presenter objects.
 */
package com.quariza.injector;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.BaseActivityMembersInjector;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.baselib.http.net.RepositoryModule;
import com.quariza.baselib.http.net.RepositoryModule_ProvideRepositoryManagerFactory;
import com.quariza.commerce.CacheFactory;
import com.quariza.commerce.GoodsRepository;
import com.quariza.contract.GoodsDetailContract;
import com.quariza.factory.GoodsApiFactory;
import com.quariza.factory.GoodsDetailPageFactory;
import com.quariza.factory.GoodsRepoFactory;
import com.quariza.factory.GoodsServiceFactory;
import com.quariza.factory.GoodsSingleDetailPresenterFactory;
import com.quariza.presenter.GoodsDetailPresenter;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import dagger.internal.Preconditions;

public final class DaggerGoodsSingleDetailComponent implements GoodsSingleDetailInjector {
  private GoodsSingleDetailPresenterFactory goodsSingleDetailModule;

  private RepositoryModule repositoryModule;

  private AppComponent appComponent;

  private DaggerGoodsSingleDetailComponent(Builder builder) {

    assignFields(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No field holds the manager; every call asks RepositoryModule again. The Gson passed must be
   * non-null, or NullPointerException is thrown with the message shown.
   */
  private RepositoryManager createRepositoryManager() {
    return RepositoryModule_ProvideRepositoryManagerFactory.proxyProvideRepositoryManager(
        repositoryModule, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The instance is passed through injectPresenter, which sets its RepositoryManager and Gson,
   * before anything else sees it.
   */
  private GoodsRepository createPresenter() {
    return
        injectPresenter(CacheFactory.newInstance());
  }

  private GoodsDetailContract.Api createDataSource() {
    return GoodsRepoFactory.provideGoodsRepo(goodsSingleDetailModule, createPresenter());
  }

  /**
   * Arguments run left to right: the API, then the whole repository and data-source chain, then
   * the page entity, the Application null check and a fresh createRepositoryManager call.
   */
  private GoodsDetailPresenter createActivityDeps() {
    return
        GoodsServiceFactory.provideGoodsService(
            goodsSingleDetailModule,
            GoodsApiFactory.provideGoodsApi(goodsSingleDetailModule),
            createDataSource(),
            GoodsDetailPageFactory.provideGoodsDetailPage(goodsSingleDetailModule),
            Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"),
            createRepositoryManager());
  }

  /**
   * Only the three references are copied, so later setter calls on the same Builder affect only
   * components built afterwards.
   */
  private void assignFields(Builder builder) {
    this.goodsSingleDetailModule = builder.goodsSingleDetailModule;
    this.repositoryModule = builder.repositoryModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(GoodsSingleDetailActivity goodsSingleDetailActivity) {
    injectActivity(goodsSingleDetailActivity);
  }

  /**
   * Gson is checked once inside createRepositoryManager and again here, so a null value fails
   * before injectGson is reached.
   */
  private GoodsRepository injectPresenter(GoodsRepository instance) {
    ServiceMembersInjector.injectRepositoryManager(instance, createRepositoryManager());
    ServiceMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private GoodsSingleDetailActivity injectActivity(GoodsSingleDetailActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  public static final class Builder {
    private GoodsSingleDetailPresenterFactory goodsSingleDetailModule;

    private RepositoryModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * A missing input produces an IllegalStateException naming its class. The module is checked
     * before the repository module and the app component.
     */
    public GoodsSingleDetailInjector build() {
      if (goodsSingleDetailModule == null) {
        throw new IllegalStateException(GoodsSingleDetailPresenterFactory.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGoodsSingleDetailComponent(this);
    }

    public Builder setGoodsSingleDetailModule(
        GoodsSingleDetailPresenterFactory goodsSingleDetailModule) {
      this.goodsSingleDetailModule = Preconditions.checkNotNull(goodsSingleDetailModule);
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
