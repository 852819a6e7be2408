package com.cyrivio.myhome.view.lbanners.adapter;

import android.content.Context;
import android.view.View;

/**
 * Builds the page of a {@link com.cyrivio.myhome.view.lbanners.LMBanners} for one item of type T.
 */
public interface BannerItemAdapter<T> {

    /**
     * @param view the banner the page goes into
     */
    View createView(View view, Context context, int position, T data);
}
