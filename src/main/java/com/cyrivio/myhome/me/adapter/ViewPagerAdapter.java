/*
 * Pages through a fixed list of prebuilt views. Each position adds its own view to the ViewPager
 * when it is created and removes it when it is destroyed. The view itself is the page key, which
 * is why isViewFromObject can compare by identity.
 */
package com.cyrivio.myhome.me.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        // The returned key is the page view itself, which isViewFromObject relies on.
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The comparison is by identity, which works because instantiateItem returns the same view
        // object it added.
        return view == object;
    }
}
