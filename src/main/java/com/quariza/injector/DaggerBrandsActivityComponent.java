/*
 * Assembles the object graph for BrandsActivity on each inject call and hands the resulting
 * BrandsPresenter to the activity. A Builder collects three required inputs: the
 * BrandsPresenterFactory module, a RepositoryModule and an AppComponent. build() rejects any that
 * are missing, and the private constructor then copies them into fields. Injection runs inject,
 * then injectActivity, then createActivityDeps, which builds the data source from a freshly
 * injected BrandRepository and draws Gson, Application and RepositoryManager from the stored
 * inputs. Nothing is cached, so every injection creates new repository, data source and presenter
 * objects.
 */
package com.quariza.injector;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.BaseActivityMembersInjector;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.baselib.http.net.RepositoryModule;
import com.quariza.baselib.http.net.RepositoryModule_ProvideRepositoryManagerFactory;
import com.quariza.commerce.BaseFactory;
import com.quariza.commerce.BrandRepository;
import com.quariza.contract.BrandListContract;
import com.quariza.factory.BrandsApiFactory;
import com.quariza.factory.BrandsModelFactory;
import com.quariza.factory.BrandsPresenterFactory;
import com.quariza.factory.BrandsPageFactory;
import com.quariza.factory.BrandsPresenterFactory2;
import com.quariza.presenter.BrandsPresenter;
import com.quariza.view.activity.BrandsActivity;
import dagger.internal.Preconditions;

public final class DaggerBrandsActivityComponent implements BrandsActivityInjector {
  private BrandsPresenterFactory brandsModule;

  private RepositoryModule repositoryModule;

  private AppComponent appComponent;

  private DaggerBrandsActivityComponent(Builder builder) {

    assignFields(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads Gson from appComponent each time and throws NullPointerException with the given message
   * if it is null. The result is not stored, so each of the two calls made during one injection
   * (one from injectPresenter, one from createActivityDeps) asks RepositoryModule again.
   */
  private RepositoryManager createRepositoryManager() {
    return RepositoryModule_ProvideRepositoryManagerFactory.proxyProvideRepositoryManager(
        repositoryModule, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The BrandRepository from BaseFactory goes through injectPresenter before anything else sees
   * it, so its RepositoryManager and Gson members are set.
   */
  private BrandRepository createPresenter() {
    return
        injectPresenter(BaseFactory.newInstance());
  }

  private BrandListContract.Api createDataSource() {
    return BrandsModelFactory.provideInstance(brandsModule, createPresenter());
  }

  private BrandsPresenter createActivityDeps() {
    // Java evaluates these arguments left to right: API, data source (which builds and injects the
    // repository), page entity, the Application null check, then a second RepositoryManager. A
    // null Application therefore fails only after the repository is already built.
    return BrandsPresenterFactory2.provideInstance(
        brandsModule, BrandsApiFactory.proxyProvideApi(brandsModule), createDataSource(), BrandsPageFactory.proxyProvideEntity(brandsModule), Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"), createRepositoryManager());
  }

  private void assignFields(Builder builder) {
    this.brandsModule = builder.brandsModule;
    this.repositoryModule = builder.repositoryModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(BrandsActivity brandsActivity) {
    injectActivity(brandsActivity);
  }

  /**
   * A null Gson already fails inside createRepositoryManager on the first line, before injectGson
   * is reached and before the instance is returned.
   */
  private BrandRepository injectPresenter(BrandRepository instance) {
    ServiceMembersInjector.injectRepositoryManager(instance, createRepositoryManager());
    ServiceMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BrandsActivity injectActivity(BrandsActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  public static final class Builder {
    private BrandsPresenterFactory brandsModule;

    private RepositoryModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Checks run in field order, so when several inputs are missing only the module is reported.
     * Setters already reject null, so these IllegalStateExceptions mean a setter was never called.
     */
    public BrandsActivityInjector build() {
      if (brandsModule == null) {
        throw new IllegalStateException(BrandsPresenterFactory.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBrandsActivityComponent(this);
    }

    public Builder setBrandsModule(BrandsPresenterFactory brandsModule) {
      this.brandsModule = Preconditions.checkNotNull(brandsModule);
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
