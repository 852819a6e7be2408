/*
 * Constructs a TemplatePresenter and hands it to TemplateActivity, using a
 * TemplatePresenterFactory module, a RepositoryModule and an AppComponent passed in through the
 * Builder. build() throws IllegalStateException for any unset input and otherwise lets the private
 * constructor copy the three references. During inject, a MonitoredRepository from ManagerFactory
 * gets its RepositoryManager and Gson, and TemplateModelFactory makes it the
 * PlaceholderContractAlt.Api. TemplatePresenterFactory2 receives that Api with the module's API
 * and page entity, the Application and another RepositoryManager. Each inject call builds all of
 * these anew.
 */
package com.quariza.injector;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.BaseActivityMembersInjector;
import com.quariza.baselib.base.ServiceMembersInjector;
import com.quariza.baselib.http.net.RepositoryManager;
import com.quariza.baselib.http.net.RepositoryModule;
import com.quariza.baselib.http.net.RepositoryModule_ProvideRepositoryManagerFactory;
import com.quariza.commerce.ManagerFactory;
import com.quariza.commerce.MonitoredRepository;
import com.quariza.contract.PlaceholderContractAlt;
import com.quariza.factory.TemplateApiFactory;
import com.quariza.factory.TemplateModelFactory;
import com.quariza.factory.TemplatePresenterFactory;
import com.quariza.factory.TemplatePageFactory;
import com.quariza.factory.TemplatePresenterFactory2;
import com.quariza.presenter.TemplatePresenter;
import com.quariza.view.activity.TemplateActivity;
import dagger.internal.Preconditions;

public final class DaggerTemplateComponent implements TemplateInjector {
  private TemplatePresenterFactory templateModule;

  private RepositoryModule repositoryModule;

  private AppComponent appComponent;

  private DaggerTemplateComponent(Builder builder) {

    assignFields(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No manager is held between calls. Each call re-reads Gson and throws NullPointerException with
   * the message if appComponent returns null.
   */
  private RepositoryManager createRepositoryManager() {
    return RepositoryModule_ProvideRepositoryManagerFactory.proxyProvideRepositoryManager(
        repositoryModule, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The ManagerFactory instance goes through injectPresenter first, so its RepositoryManager and
   * Gson are set before createDataSource uses it.
   */
  private MonitoredRepository createPresenter() {
    return
        injectPresenter(ManagerFactory.newInstance());
  }

  private PlaceholderContractAlt.Api createDataSource() {
    return TemplateModelFactory.provideInstance(templateModule, createPresenter());
  }

  /**
   * Left-to-right argument evaluation builds the API, then the injected repository and data
   * source, then the page entity. Only after that come the Application null check and the second
   * RepositoryManager.
   */
  private TemplatePresenter createActivityDeps() {
    return
        TemplatePresenterFactory2.provideInstance(
            templateModule,
            TemplateApiFactory.proxyProvideApi(templateModule),
            createDataSource(),
            TemplatePageFactory.proxyProvideEntity(templateModule),
            Preconditions.checkNotNull(appComponent.getApplication(), "Cannot return null from a non-@Nullable component method"),
            createRepositoryManager());
  }

  /**
   * Only references are copied, so setters called on the Builder later change only components
   * built afterwards.
   */
  private void assignFields(Builder builder) {
    this.templateModule = builder.templateModule;
    this.repositoryModule = builder.repositoryModule;
    this.appComponent = builder.appComponent;
  }

  @Override
  public void inject(TemplateActivity templateActivity) {
    injectActivity(templateActivity);
  }

  /**
   * The manager is injected before Gson; a null Gson would already have failed in
   * createRepositoryManager.
   */
  private MonitoredRepository injectPresenter(MonitoredRepository instance) {
    ServiceMembersInjector.injectRepositoryManager(instance, createRepositoryManager());
    ServiceMembersInjector.injectGson(instance, Preconditions.checkNotNull(appComponent.getGson(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private TemplateActivity injectActivity(TemplateActivity instance) {
    BaseActivityMembersInjector.injectPresenter(instance, createActivityDeps());
    return instance;
  }

  public static final class Builder {
    private TemplatePresenterFactory templateModule;

    private RepositoryModule repositoryModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Setters reject null immediately, so these checks catch only skipped setters, reported in
     * field order starting with the module.
     */
    public TemplateInjector build() {
      if (templateModule == null) {
        throw new IllegalStateException(TemplatePresenterFactory.class.getCanonicalName() + " must be set");
      }
      if (repositoryModule == null) {
        throw new IllegalStateException(RepositoryModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTemplateComponent(this);
    }

    public Builder setTemplateModule(TemplatePresenterFactory templateModule) {
      this.templateModule = Preconditions.checkNotNull(templateModule);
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
