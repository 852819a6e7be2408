package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Close button. It finishes this activity between the trace enter and exit calls.
 */
@NBSInstrumented
class ReceiveCouponResultActivity$1 implements View.OnClickListener {
    final ReceiveCouponResultActivity this$0;

    ReceiveCouponResultActivity$1(ReceiveCouponResultActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
