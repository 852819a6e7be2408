/*
 * Back button of the place picker: a click finishes SearchPoiActivity between the click-trace
 * enter and exit calls.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchPoiBackClickListener implements View.OnClickListener {
    final SearchPoiActivity activity;

    SearchPoiBackClickListener(SearchPoiActivity activity) {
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
