/*
 * Back tap handler that holds the MyOrderActivity it closes. The trace enter call comes before
 * finish() and the exit call comes after it, so the whole tap falls between the two.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Back button. It finishes the order list activity between the trace calls.
 */
@NBSInstrumented
class MyOrderBackListener implements View.OnClickListener {
    final MyOrderActivity screen;

    MyOrderBackListener(MyOrderActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        screen.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
