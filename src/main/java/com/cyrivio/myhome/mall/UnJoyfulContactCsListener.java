/*
 * Opens the customer-service chat from UnJoyfulActivity when the bound view is clicked, with the
 * trace engine's enter and exit hooks around the call.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

@NBSInstrumented
class UnJoyfulContactCsListener implements View.OnClickListener {
    final UnJoyfulActivity activity;

    UnJoyfulContactCsListener(UnJoyfulActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        AppSettingsHelper.startCsChat(activity);
        NBSEventTraceEngine.onClickEventExit();
    }
}
