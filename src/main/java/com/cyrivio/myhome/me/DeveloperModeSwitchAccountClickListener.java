/*
 * Opens the account-switching screen when the developer-mode view is clicked, with the launch
 * wrapped in the trace engine's enter and exit calls.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class DeveloperModeSwitchAccountClickListener implements View.OnClickListener {
    /**
     * The developer-mode activity, used both as the Intent's context and as the starter of
     * SwtichAccountActivity.
     */
    final DeveloperModeActivity activity;

    DeveloperModeSwitchAccountClickListener(DeveloperModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit wrap the click so the trace engine records one paired event.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.startActivity(new Intent(this.activity, SwtichAccountActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
