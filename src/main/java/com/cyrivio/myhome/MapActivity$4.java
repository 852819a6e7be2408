package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MapActivity$4 implements View.OnClickListener {
    final MapActivity activity;

    MapActivity$4(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Confirming is delegated to the activity, and nothing is passed from the view.
        activity.confirmLocation();
        NBSEventTraceEngine.onClickEventExit();
    }
}
