/*
 * Adapts AppModule.provideImageLoader to Dagger's Factory interface: create binds a factory to one
 * module, and get() passes through the instance and static methods to provideImageLoaderNonNull.
 * The factory caches nothing itself; DaggerBaseComponent wraps it in DoubleCheck for that.
 */
package com.quariza.baselib.base;

import com.quariza.baselib.http.imageloader.core.ImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final AppModule module;

    @Override
    public ImageLoader get() {
        return ProvideImageLoaderFactory.this.provideImageLoader();
    }

    public ProvideImageLoaderFactory(AppModule module) {
    this.module = module;
  }

  public ImageLoader provideImageLoader() {
    return provideImageLoader(module);
  }

  public static ImageLoader provideImageLoader(AppModule instance) {
    return provideImageLoaderNonNull(instance);
  }

  public static ProvideImageLoaderFactory create(AppModule module) {
    return new ProvideImageLoaderFactory(module);
  }

  /**
   * Rejects a null ImageLoader from the module with an exception.
   */
  public static ImageLoader provideImageLoaderNonNull(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideImageLoader(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
