/*
 * Keeps the "n/m" counter of PhotoViewPagerActivity in step with the pager, using the activity's
 * package-visible photoUrls and indicatorView.
 */
package com.cyrivio.myhome;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class PhotoViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final PhotoViewPagerActivity activity;

    PhotoViewPagerPageListener(PhotoViewPagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Only page selection matters, so the scroll callbacks do nothing.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // Without a photo list, the indicator keeps its previous text.
        if (activity.photoUrls != null) {
            // The counter is 1-based, so index 0 of 5 photos reads "1/5".
            activity.indicatorView.setText((position + 1) + "/" + activity.photoUrls.size());
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
