/*
 * Empty final class; it is the type ProvideImageLoaderFactory obtains from AppModule.
 */
package com.quariza.baselib.http.imageloader.core;

public final class ImageLoader
{
}
