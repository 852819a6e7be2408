/*
 * Click listener that closes its enclosing activity, with each click bracketed by trace-engine
 * enter and exit calls.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EnrollActiveSuccessActivity$1 implements View.OnClickListener {
    /**
     * Activity instance whose finish() the click triggers.
     */
    final EnrollActiveSuccessActivity this$0;

    EnrollActiveSuccessActivity$1(EnrollActiveSuccessActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls pair around finish() so the trace spans the whole handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
