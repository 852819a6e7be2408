/*
 * Loader that turns a GlideUrl into an InputStream fetcher. All loaders built by one Factory share
 * a 500-entry ModelCache, which maps each URL to the first equal GlideUrl instance seen.
 * getResourceFetcher hands that instance to a UrlStreamFetcher.
 */
package com.quariza.baselib.http.imageloader.glide3x;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.StreamModelLoader;

import java.io.InputStream;

public class GlideStreamLoader implements StreamModelLoader<GlideUrl> {
    private final ModelCache<GlideUrl, GlideUrl> cache;

    public GlideStreamLoader() {
        // Without a cache, getResourceFetcher passes each URL through unchanged.
        this(null);
    }

    public GlideStreamLoader(ModelCache<GlideUrl, GlideUrl> cache) {
        this.cache = cache;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl glideUrl, int width, int height) {
        GlideUrl gu = glideUrl;
        if (cache != null) {
            // Lookups use 0 × 0 instead of the requested size, so one URL maps to the same entry
            // at every size; on a miss the incoming URL is stored and used.
            gu = cache.get(glideUrl, 0, 0);
            if (gu == null) {
                cache.put(glideUrl, 0, 0, glideUrl);
                gu = glideUrl;
            }
        }
        return new UrlStreamFetcher(gu);
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new GlideStreamLoader(cache);
        }

        @Override
        public void teardown() {
        }
    }
}
