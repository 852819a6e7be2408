/*
 * Opens the share window of ShareBounsActivity through showWindow, wrapped in the same
 * instrumentation enter and exit calls the other click listeners here pair around their work.
 */
package com.cyrivio.myhome.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareBounsWindowClickListener implements View.OnClickListener {
    final ShareBounsActivity activity;

    ShareBounsWindowClickListener(ShareBounsActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.activity.showWindow();
        NBSEventTraceEngine.onClickEventExit();
    }

}
