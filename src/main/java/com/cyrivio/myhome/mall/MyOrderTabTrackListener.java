/*
 * Records an order-list entry event each time the user switches tabs in MyOrderActivity's pager;
 * the scroll callbacks do nothing. The tab index is mapped to a status value that is attached to
 * the event.
 */
package com.cyrivio.myhome.mall;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;

@NBSInstrumented
class MyOrderTabTrackListener implements ViewPager.OnPageChangeListener {
    final MyOrderActivity screen;

    MyOrderTabTrackListener(MyOrderActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        NBSEventTraceEngine.onPageSelectedEnter(position, this);
        BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
        // The tab index maps to a status: 0→"0", 1→"1", 2→"3", 3→"4", so the third tab sends "3",
        // not "2". Any other index sends the bean with no status set.
        if (position == 0) {
            buryingExtraBean.setStatus("0");
        } else if (position == 1) {
            buryingExtraBean.setStatus("1");
        } else if (position == 2) {
            buryingExtraBean.setStatus("3");
        } else if (position == 3) {
            buryingExtraBean.setStatus("4");
        }
        // The event is logged against screen.activity rather than the screen itself, with event id
        // 89.
        BuryingUploader.recordBurying(screen.activity, 89, "order_list", "entry", buryingExtraBean);
        NBSEventTraceEngine.onPageSelectedExit();
    }
}
