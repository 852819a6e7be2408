/*
 * Opens the navigate-or-cancel bottom sheet when the bottom bar's go button is clicked.
 * MapActivity attaches it only when that bar is visible, and reuses one dialog across clicks.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MapGoClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapGoClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The options dialog is built and shown by the activity.
        activity.showOptionsDialog();
        NBSEventTraceEngine.onClickEventExit();
    }
}
