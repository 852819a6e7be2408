/*
 * Closes the groupon details screen when the view it is attached to is clicked, with the finish
 * call placed between the trace engine's click enter and exit calls.
 */
package com.cyrivio.myhome.promotion;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class GrouponDetailsBackClickListener implements View.OnClickListener {
    final GrouponDetailsActivity activity;

    GrouponDetailsBackClickListener(GrouponDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
