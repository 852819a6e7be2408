/*
 * Tap handler for the after-sales entry of MyOrderActivity: between the trace engine's enter and
 * exit calls it shows a fixed toast through the screen's toast method.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * After-sales button. It only shows a not-yet-open toast; there is no navigation.
 */
@NBSInstrumented
class MyOrderAfterSaleClickListener implements View.OnClickListener {
    final MyOrderActivity screen;

    MyOrderAfterSaleClickListener(MyOrderActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        screen.toast("暂未开放售后功能");
        NBSEventTraceEngine.onClickEventExit();
    }
}
