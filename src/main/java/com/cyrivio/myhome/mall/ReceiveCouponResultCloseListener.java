/*
 * Click handler that ReceiveCouponResultActivity attaches to its close button in onCreate; it
 * keeps that activity only so it can finish it.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Close button. It finishes this activity between the trace enter and exit calls.
 */
@NBSInstrumented
class ReceiveCouponResultCloseListener implements View.OnClickListener {
    final ReceiveCouponResultActivity activity;

    ReceiveCouponResultCloseListener(ReceiveCouponResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
