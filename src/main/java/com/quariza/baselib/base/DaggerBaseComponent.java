/*
 * AppComponent implementation that serves application-wide objects from one AppModule. A Builder
 * must receive the module before build() is called. initialize then wraps the application and
 * image-loader factories in DoubleCheck providers, so each module method behind them runs at most
 * once and later calls return the cached object. Gson is not cached: it is fetched from the module
 * anew on every getGson call.
 */
package com.quariza.baselib.base;

import android.app.Application;

import com.google.gson.Gson;
import com.quariza.baselib.http.imageloader.core.ImageLoader;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DaggerBaseComponent implements AppComponent
{
  private Provider<Application> applicationProvider;

  private AppModule module;

  private Provider<ImageLoader> imageLoaderProvider;

  private DaggerBaseComponent(Builder builder) {
    initialize(builder);
  }


  public static Builder builder(){
    return new Builder();
  }

  public static final class Builder
  {
    private AppModule module;

    private Builder() {
    }


    public AppComponent build()
    {
      // Without a module no provider could be created, so building fails early with the module's
      // class name in the message.
      if (this.module == null){
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerBaseComponent(this);
    }

    public Builder module( AppModule module)
    {
      this.module = (Preconditions.checkNotNull(module));
      return this;
    }
  }

  private void initialize(Builder builder){
    this.applicationProvider = dagger.internal.DoubleCheck.provider(ProvideApplicationFactory.create(builder.module));
    this.module = builder.module;
    this.imageLoaderProvider = dagger.internal.DoubleCheck.provider(ProvideImageLoaderFactory.create(builder.module));
  }

  @Override
  public Application getApplication(){
    return applicationProvider.get();
  }

  @Override
  public Gson getGson(){
      return ProvideGsonFactory.provideGsonNonNull(module);
  }
}
