package com.cyrivio.myhome.view.lbanners.adapter;

import android.content.Context;
import android.view.View;

import com.cyrivio.myhome.view.lbanners.LMBanners;

/**
 * Builds the page of a {@link LMBanners} for one item of any type. The banner calls
 * {@link #getView}; a creator overrides either {@code getView} (given the banner as a View) or
 * {@code createView} (given the banner itself).
 */
public interface BannerViewCreator {

    default View getView(View parent, Context context, int position, Object data) {
        return createView((LMBanners) parent, context, position, data);
    }

    default View createView(LMBanners banners, Context context, int position, Object data) {
        return getView(banners, context, position, data);
    }
}
