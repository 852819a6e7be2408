/*
 * Builds a CouponListPresenter graph and hands it to either a CouponListActivity or a
 * CouponListFragment, one fresh graph per inject call. build() succeeds only after the Builder has
 * received the CouponListPresenterFactory module, a RepositoryModule and an AppComponent. The
 * private constructor then copies those three references into fields that every create method
 * reads. Each inject call flows through injectActivity or injectFragment into createActivityDeps.
 * That method builds a CouponRepository via DataFactory, injects it, wraps it in the data source
 * and passes everything to CouponServiceFactory. No result is kept, so an activity and a fragment
 * injected from the same component each get their own presenter.
 */
package com.quariza.injector;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.BaseActivityMembersInjector;
import com.quariza.baselib.base.BaseFragmentMembersInjector;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.baselib.http.net.RepositoryModule;
import com.quariza.baselib.http.net.RepositoryModule_ProvideRepositoryManagerFactory;
import com.quariza.commerce.CouponRepository;
import com.quariza.commerce.DataFactory;
import com.quariza.contract.CouponListContract;
import com.quariza.factory.CouponApiFactory;
import com.quariza.factory.CouponListPageFactory;
import com.quariza.factory.CouponListPresenterFactory;
import com.quariza.factory.CouponModelFactory;
import com.quariza.factory.CouponServiceFactory;
import com.quariza.presenter.CouponListPresenter;
import com.quariza.view.activity.CouponListActivity;
import com.quariza.view.fragment.CouponListFragment;
import dagger.internal.Preconditions;

public final class DaggerCouponListComponent implements CouponListInjector {
  private CouponListPresenterFactory couponListModule;

  private RepositoryModule repositoryModule;

  private AppComponent appComponent;

  private DaggerCouponListComponent(Builder builder) {

    assignFields(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Reads Gson from appComponent on every call and throws NullPointerException with the given
   * message when it is null. Callers receive whatever RepositoryModule returns, and nothing is
   * stored here.
   */
  private RepositoryManager createRepositoryManager() {
    return RepositoryModule_ProvideRepositoryManagerFactory.proxyProvideRepositoryManager(
        repositoryModule, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The CouponRepository from DataFactory is returned only after injectPresenter has set its
   * RepositoryManager and Gson.
   */
  private CouponRepository createPresenter() {
    return
        injectPresenter(DataFactory.newInstance());
  }

  private CouponListContract.Api createDataSource() {
    return CouponModelFactory.provideInstance(couponListModule, createPresenter());
  }

  /**
   * Arguments are evaluated left to right, so the repository and data source are built before the
   * Application null check. The final createRepositoryManager call is separate from the one made
   * while injecting the repository.
   */
  private CouponListPresenter createActivityDeps() {
    return
        CouponServiceFactory.provideCouponService(
            couponListModule,
            CouponApiFactory.provideCouponApi(couponListModule),
            createDataSource(),
            CouponListPageFactory.proxyProvideEntity(couponListModule),
            Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"),
            createRepositoryManager());
  }

  private void assignFields(Builder builder) {
    this.couponListModule = builder.couponListModule;
    this.repositoryModule = builder.repositoryModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(CouponListActivity couponListActivity) {
    injectActivity(couponListActivity);
  }

  /**
   * Uses the same createActivityDeps path as the activity; the only difference is that
   * BaseFragmentMembersInjector sets the presenter.
   */
  @Override
  public void inject(CouponListFragment couponListFragment) {
    injectFragment(couponListFragment);
  }

  /**
   * Gson is checked twice on this path, once inside createRepositoryManager and again before
   * injectGson, so a null Gson fails at the first of these.
   */
  private CouponRepository injectPresenter(CouponRepository instance) {
    ServiceMembersInjector.injectRepositoryManager(instance, createRepositoryManager());
    ServiceMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CouponListActivity injectActivity(CouponListActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  private CouponListFragment injectFragment(CouponListFragment instance) {
    BaseFragmentMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  public static final class Builder {
    private CouponListPresenterFactory couponListModule;

    private RepositoryModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Inputs are checked in order: the module, then the repository module, then the app component.
     * Only the first missing one is named in the IllegalStateException.
     */
    public CouponListInjector build() {
      if (couponListModule == null) {
        throw new IllegalStateException(CouponListPresenterFactory.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCouponListComponent(this);
    }

    public Builder setCouponListModule(CouponListPresenterFactory couponListModule) {
      this.couponListModule = Preconditions.checkNotNull(couponListModule);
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

    /**
     * These three unprefixed methods only forward to the matching setters, so they share the null
     * rejection and the rule that the last call wins.
     */
    public Builder appComponent(AppComponent appComponent) {
      return setAppComponent(appComponent);
    }

    public Builder couponListModule(CouponListPresenterFactory couponListModule) {
      return setCouponListModule(couponListModule);
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      return setRepositoryModule(repositoryModule);
    }
  }
}
