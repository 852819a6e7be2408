/*
 * Glide module that tunes caches and swaps in its own network loader. applyOptions sets a disk
 * cache and enlarges the memory cache and bitmap pool relative to the device-based defaults. It
 * also prefers full-colour decoding. registerComponents routes every GlideUrl request for an
 * InputStream through GlideStreamLoader.
 */
package com.quariza.baselib.http.imageloader.glide3x;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.util.CacheDirProvider;

import java.io.File;
import java.io.InputStream;

/**
 * Glide Config
 */

public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The directory is resolved inside build(), so the "Glide" folder under CacheDirProvider's
        // cache directory goes through makeDirs only when Glide builds its disk cache. The cap is
        // 100 × 1024 × 1024 = 104,857,600 bytes.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                return DiskLruCacheWrapper.get(CacheDirProvider.makeDirs(new File(CacheDirProvider.getCacheDirectory(AppContextHolder.application), "Glide")), 100 * 1024 * 1024);
            }
        });
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int defaultMemoryCacheSize = calculator.getMemoryCacheSize();
        // Scales the calculated default by 1.2 and truncates: a default of 10,000,001 bytes gives
        // 12,000,001.2, stored as 12,000,001. The bitmap pool below uses the same scaling.
        int memoryCacheSize = (int) (1.2 * defaultMemoryCacheSize);
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        int defaultBitmapPoolSize = calculator.getBitmapPoolSize();
        int bitmapPoolSize = (int) (1.2 * defaultBitmapPoolSize);
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
        registry.register(GlideUrl.class, InputStream.class, new GlideStreamLoader.Factory());
    }
}
