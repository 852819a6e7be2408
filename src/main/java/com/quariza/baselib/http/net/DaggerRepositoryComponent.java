/*
 * Builds RepositoryComponent instances through a nested Builder: get one from builder(), set an
 * AppComponent, then call build().
 */
package com.quariza.baselib.http.net;

import com.quariza.baselib.base.AppComponent;
import com.quariza.baselib.base.ViewTagProvider;

import dagger.internal.Preconditions;

public final class DaggerRepositoryComponent implements RepositoryComponent {
  private DaggerRepositoryComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(ViewTagProvider viewTagProvider) {

  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public RepositoryComponent build() {
      // Without an AppComponent, build() throws IllegalStateException naming that class, so
      // appComponent(...) must be called before it.
      if(appComponent == null) {
        throw new IllegalStateException(AppComponent.class
            .getCanonicalName() + " must be set");
      }
      return new DaggerRepositoryComponent(this);
    }

    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // Only rejects null with NullPointerException; the module itself is not kept.
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException, so build() sees null only when this
      // method was never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
