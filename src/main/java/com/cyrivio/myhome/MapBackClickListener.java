/*
 * Closes the map screen when its back button is clicked by calling MapActivity.goBack, which
 * finishes the activity. The call sits between the NBSEventTraceEngine enter and exit calls.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MapBackClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapBackClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Back goes through goBack rather than calling finish directly.
        activity.goBack();
        NBSEventTraceEngine.onClickEventExit();
    }
}
