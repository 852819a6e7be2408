/*
 * Closes FresherGiftActivity on click, wrapping the finish call in the click-trace enter and exit
 * calls.
 */
package com.cyrivio.myhome.me;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FresherGiftCloseClickListener implements View.OnClickListener {
    final FresherGiftActivity activity;

    FresherGiftCloseClickListener(FresherGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Finish is called between the trace calls so the click is recorded around it.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
