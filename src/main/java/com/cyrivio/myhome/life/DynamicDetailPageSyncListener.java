/*
 * Keeps a second ViewPager in step with the one this listener is attached to. When a page is
 * selected, the activity's linkedPager, if set, moves to the same index. Scroll progress and state
 * changes are ignored, and the NBS calls wrap the handler for tracing.
 */
package com.cyrivio.myhome.life;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DynamicDetailPageSyncListener implements ViewPager.OnPageChangeListener {
    final DynamicDetailActivity activity;

    DynamicDetailPageSyncListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        if (activity.linkedPager != null) {
            activity.linkedPager.setCurrentItem(position);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
