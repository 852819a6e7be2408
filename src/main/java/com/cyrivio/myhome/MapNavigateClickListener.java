package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Passes a tap straight to MapActivity.confirmLocation, wrapped in the trace engine's enter and
 * exit calls.
 */
@NBSInstrumented
class MapNavigateClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapNavigateClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.confirmLocation();
        NBSEventTraceEngine.onClickEventExit();
    }
}
