/*
 * Wires a CrowdfundingPresenter into a CrowdfundingEventsActivity. The Builder gathers the
 * CrowdfundingEventsPresenterFactory module, a RepositoryModule and an AppComponent. build()
 * throws IllegalStateException for any input never set, and otherwise hands itself to the private
 * constructor, which copies the three references. On inject the chain runs injectActivity,
 * createActivityDeps, createDataSource, createPresenter, injectPresenter. A CrowdfundingRepository
 * from NetworkFactory gets a RepositoryManager and Gson and becomes the CrowdfundingContract.Api.
 * It then goes to CrowdfundingServiceFactory together with the module's API and page entity, the
 * Application and another RepositoryManager. Each inject call repeats the whole chain, with no
 * instance reused.
 */
package com.quariza.injector;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.BaseActivityMembersInjector;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.baselib.http.net.RepositoryModule;
import com.quariza.baselib.http.net.RepositoryModule_ProvideRepositoryManagerFactory;
import com.quariza.commerce.CrowdfundingRepository;
import com.quariza.commerce.NetworkFactory;
import com.quariza.contract.CrowdfundingContract;
import com.quariza.factory.CrowdfundingApiFactory;
import com.quariza.factory.CrowdfundingEventsPageFactory;
import com.quariza.factory.CrowdfundingEventsPresenterFactory;
import com.quariza.factory.CrowdfundingRepoFactory;
import com.quariza.factory.CrowdfundingServiceFactory;
import com.quariza.presenter.CrowdfundingPresenter;
import com.quariza.view.activity.CrowdfundingEventsActivity;
import dagger.internal.Preconditions;

public final class DaggerCrowdfundingEventsComponent implements CrowdfundingEventsInjector {
  private CrowdfundingEventsPresenterFactory crowdfundingEventsModule;

  private RepositoryModule repositoryModule;

  private AppComponent appComponent;

  private DaggerCrowdfundingEventsComponent(Builder builder) {

    assignFields(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The module and a non-null Gson are passed on each call. A null Gson from appComponent stops
   * injection with NullPointerException before the new repository receives any members.
   */
  private RepositoryManager createRepositoryManager() {
    return RepositoryModule_ProvideRepositoryManagerFactory.proxyProvideRepositoryManager(
        repositoryModule, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
  }

  private CrowdfundingRepository createPresenter() {
    return
        injectPresenter(NetworkFactory.newInstance());
  }

  /**
   * The module turns the injected repository into the Api the presenter uses. createPresenter runs
   * first, so the repository is fully wired when it arrives.
   */
  private CrowdfundingContract.Api createDataSource() {
    return CrowdfundingRepoFactory.provideCrowdfundingRepo(crowdfundingEventsModule, createPresenter());
  }

  /**
   * Java's left-to-right argument order means the Application check and the closing
   * createRepositoryManager call run only after the data source exists.
   */
  private CrowdfundingPresenter createActivityDeps() {
    return
        CrowdfundingServiceFactory.provideCrowdfundingService(
            crowdfundingEventsModule,
            CrowdfundingApiFactory.provideCrowdfundingApi(crowdfundingEventsModule),
            createDataSource(),
            CrowdfundingEventsPageFactory.provideCrowdfundingEventsPage(crowdfundingEventsModule),
            Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"),
            createRepositoryManager());
  }

  private void assignFields(Builder builder) {
    this.crowdfundingEventsModule = builder.crowdfundingEventsModule;
    this.repositoryModule = builder.repositoryModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(CrowdfundingEventsActivity crowdfundingEventsActivity) {
    injectActivity(crowdfundingEventsActivity);
  }

  /**
   * Order matters only for failures: the manager is set first, and Gson is fetched and checked a
   * second time for injectGson.
   */
  private CrowdfundingRepository injectPresenter(CrowdfundingRepository instance) {
    ServiceMembersInjector.injectRepositoryManager(instance, createRepositoryManager());
    ServiceMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private CrowdfundingEventsActivity injectActivity(CrowdfundingEventsActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  public static final class Builder {
    private CrowdfundingEventsPresenterFactory crowdfundingEventsModule;

    private RepositoryModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each setter throws on null, so these checks fire only when a setter was skipped; the module
     * is reported ahead of the others.
     */
    public CrowdfundingEventsInjector build() {
      if (crowdfundingEventsModule == null) {
        throw new IllegalStateException(CrowdfundingEventsPresenterFactory.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCrowdfundingEventsComponent(this);
    }

    public Builder setCrowdfundingEventsModule(
        CrowdfundingEventsPresenterFactory crowdfundingEventsModule) {
      this.crowdfundingEventsModule = Preconditions.checkNotNull(crowdfundingEventsModule);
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
