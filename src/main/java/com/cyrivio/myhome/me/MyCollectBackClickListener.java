/*
 * A click listener that closes the MyCollectActivity it was built with and reports the click to
 * NBSEventTraceEngine.
 */
package com.cyrivio.myhome.me;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyCollectBackClickListener implements View.OnClickListener {
    /**
     * Kept so onClick finishes this particular screen.
     */
    final MyCollectActivity activity;

    MyCollectBackClickListener(MyCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This click only closes the screen, and the trace calls bracket finish().
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
