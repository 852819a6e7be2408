/*
 * Creates a MallDiscoveryPresenter for MallDiscoveryActivity from three inputs supplied through
 * the Builder: the MallDiscoveryPresenterFactory module, a RepositoryModule and an AppComponent.
 * build() refuses to run while any of the three is unset, and the private constructor then copies
 * them into fields shared by the create methods. On each inject, createActivityDeps pulls a
 * ChannelRepository from ClientFactory and injects its RepositoryManager and Gson. MallRepoFactory
 * turns it into the MallChannelContract.Api, which goes to MallServiceFactory with the module's
 * API and page entity, the Application and another RepositoryManager. The component keeps no built
 * object between calls.
 */
package com.quariza.injector;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.BaseActivityMembersInjector;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.baselib.http.net.RepositoryModule;
import com.quariza.baselib.http.net.RepositoryModule_ProvideRepositoryManagerFactory;
import com.quariza.commerce.ChannelRepository;
import com.quariza.commerce.ClientFactory;
import com.quariza.contract.MallChannelContract;
import com.quariza.factory.MallApiFactory;
import com.quariza.factory.MallDiscoveryPageFactory;
import com.quariza.factory.MallDiscoveryPresenterFactory;
import com.quariza.factory.MallRepoFactory;
import com.quariza.factory.MallServiceFactory;
import com.quariza.presenter.MallDiscoveryPresenter;
import com.quariza.view.activity.MallDiscoveryActivity;
import dagger.internal.Preconditions;

public final class DaggerMallDiscoveryComponent implements MallDiscoveryInjector {
  private MallDiscoveryPresenterFactory mallDiscoveryModule;

  private RepositoryModule repositoryModule;

  private AppComponent appComponent;

  private DaggerMallDiscoveryComponent(Builder builder) {

    assignFields(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Called twice per injection, once for the repository and once for the presenter. Each call
   * re-reads Gson and throws NullPointerException if appComponent returns null.
   */
  private RepositoryManager createRepositoryManager() {
    return RepositoryModule_ProvideRepositoryManagerFactory.proxyProvideRepositoryManager(
        repositoryModule, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The ChannelRepository is handed on only after injectPresenter has set its manager and Gson.
   */
  private ChannelRepository createPresenter() {
    return
        injectPresenter(ClientFactory.newInstance());
  }

  private MallChannelContract.Api createDataSource() {
    return MallRepoFactory.provideMallRepo(mallDiscoveryModule, createPresenter());
  }

  /**
   * The data source argument is evaluated before the Application check, so a null Application
   * surfaces only after the repository has been created and injected.
   */
  private MallDiscoveryPresenter createActivityDeps() {
    return
        MallServiceFactory.provideMallService(
            mallDiscoveryModule,
            MallApiFactory.provideMallApi(mallDiscoveryModule),
            createDataSource(),
            MallDiscoveryPageFactory.provideMallDiscoveryPage(mallDiscoveryModule),
            Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"),
            createRepositoryManager());
  }

  private void assignFields(Builder builder) {
    this.mallDiscoveryModule = builder.mallDiscoveryModule;
    this.repositoryModule = builder.repositoryModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(MallDiscoveryActivity mallDiscoveryActivity) {
    injectActivity(mallDiscoveryActivity);
  }

  /**
   * Sets the manager first; Gson is then fetched a second time rather than reused from
   * createRepositoryManager.
   */
  private ChannelRepository injectPresenter(ChannelRepository instance) {
    ServiceMembersInjector.injectRepositoryManager(instance, createRepositoryManager());
    ServiceMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private MallDiscoveryActivity injectActivity(MallDiscoveryActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  public static final class Builder {
    private MallDiscoveryPresenterFactory mallDiscoveryModule;

    private RepositoryModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Each setter already rejects null with NullPointerException, so an IllegalStateException here
     * means a setter was never called. The first unset field in declaration order is the one
     * reported.
     */
    public MallDiscoveryInjector build() {
      if (mallDiscoveryModule == null) {
        throw new IllegalStateException(MallDiscoveryPresenterFactory.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMallDiscoveryComponent(this);
    }

    public Builder setMallDiscoveryModule(MallDiscoveryPresenterFactory mallDiscoveryModule) {
      this.mallDiscoveryModule = Preconditions.checkNotNull(mallDiscoveryModule);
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
