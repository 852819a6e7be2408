package com.cyrivio.myhome.life;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DynamicDetailActivity$12 implements ViewPager.OnPageChangeListener {
    final /* synthetic */ DynamicDetailActivity this$0;

    DynamicDetailActivity$12(DynamicDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Enter and exit calls must pair, so no return may come between them.
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        // linkedPager may be unset; then only this pager moves.
        if (this$0.linkedPager != null) {
            this$0.linkedPager.setCurrentItem(position);
        }
        NBSEventTraceEngine.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
