package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchPoiActivity$3 implements View.OnClickListener {
    final SearchPoiActivity activity;

    SearchPoiActivity$3(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // No result is set here before finishing.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
