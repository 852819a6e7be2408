/*
 * Injects a ProductEventsPresenter into ProductEventsActivity, building it from a
 * ProductEventsPresenterFactory2 module, a RepositoryModule and an AppComponent held in fields.
 * The Builder collects these three, build() throws IllegalStateException if any is missing, and
 * the private constructor copies them. When inject runs, a ProductEventsRepository from
 * ServiceFactory receives a RepositoryManager and Gson, and ProductEventsModelFactory turns it
 * into the ProductEventsContract.Api. ProductEventsPresenterFactory combines that Api with the
 * module's API and page entity, the Application and a separate RepositoryManager. Every inject
 * call rebuilds the full chain.
 */
package com.quariza.injector;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.BaseActivityMembersInjector;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.baselib.http.net.RepositoryModule;
import com.quariza.baselib.http.net.RepositoryModule_ProvideRepositoryManagerFactory;
import com.quariza.commerce.ProductEventsRepository;
import com.quariza.commerce.ServiceFactory;
import com.quariza.contract.ProductEventsContract;
import com.quariza.factory.ProductEventsApiFactory;
import com.quariza.factory.ProductEventsModelFactory;
import com.quariza.factory.ProductEventsPresenterFactory2;
import com.quariza.factory.ProductEventsPageFactory;
import com.quariza.factory.ProductEventsPresenterFactory;
import com.quariza.presenter.ProductEventsPresenter;
import com.quariza.view.activity.ProductEventsActivity;
import dagger.internal.Preconditions;

public final class DaggerProductEventsComponent implements ProductEventsInjector {
  /**
   * Passed to each factory used below, including ProductEventsPresenterFactory, which is a
   * different class from this field's type.
   */
  private ProductEventsPresenterFactory2 productEventsModule;

  private RepositoryModule repositoryModule;

  private AppComponent appComponent;

  private DaggerProductEventsComponent(Builder builder) {

    assignFields(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Nothing is stored, so each call passes the module and a freshly read Gson to RepositoryModule.
   * A null Gson throws NullPointerException with the message shown.
   */
  private RepositoryManager createRepositoryManager() {
    return RepositoryModule_ProvideRepositoryManagerFactory.proxyProvideRepositoryManager(
        repositoryModule, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The ServiceFactory instance is returned only after injectPresenter has set its
   * RepositoryManager and Gson.
   */
  private ProductEventsRepository createPresenter() {
    return
        injectPresenter(ServiceFactory.newInstance());
  }

  private ProductEventsContract.Api createDataSource() {
    return ProductEventsModelFactory.provideInstance(productEventsModule, createPresenter());
  }

  private ProductEventsPresenter createActivityDeps() {
    // Java evaluates these arguments left to right. The repository chain in createDataSource
    // therefore completes before the Application is checked and before the last RepositoryManager
    // is requested.
    return ProductEventsPresenterFactory.provideInstance(
        productEventsModule, ProductEventsApiFactory.proxyProvideApi(productEventsModule), createDataSource(), ProductEventsPageFactory.proxyProvideEntity(productEventsModule), Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"), createRepositoryManager());
  }

  private void assignFields(Builder builder) {
    this.productEventsModule = builder.productEventsModule;
    this.repositoryModule = builder.repositoryModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(ProductEventsActivity productEventsActivity) {
    injectActivity(productEventsActivity);
  }

  /**
   * A null Gson already fails inside createRepositoryManager, so the second check here only guards
   * a value read again from appComponent.
   */
  private ProductEventsRepository injectPresenter(ProductEventsRepository instance) {
    ServiceMembersInjector.injectRepositoryManager(instance, createRepositoryManager());
    ServiceMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ProductEventsActivity injectActivity(ProductEventsActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  public static final class Builder {
    private ProductEventsPresenterFactory2 productEventsModule;

    private RepositoryModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * The module is checked first, so when several inputs are missing the message names
     * ProductEventsPresenterFactory2.
     */
    public ProductEventsInjector build() {
      if (productEventsModule == null) {
        throw new IllegalStateException(ProductEventsPresenterFactory2.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductEventsComponent(this);
    }

    public Builder setProductEventsModule(ProductEventsPresenterFactory2 productEventsModule) {
      this.productEventsModule = Preconditions.checkNotNull(productEventsModule);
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
