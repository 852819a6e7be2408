/*
 * Closes the share image screen on click, placing the finish call between the trace engine's click
 * enter and exit hooks so the whole click is recorded as one event.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FinishClickListener implements View.OnClickListener {
    final ShareImageActivity activity;

    FinishClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
