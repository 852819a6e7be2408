package com.cyrivio.myhome.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens the share window; the enter and exit calls bracket the click for the instrumentation
 * agent.
 */
@NBSInstrumented
class ShareBounsWindowClickListener implements View.OnClickListener {
    final ShareBounsActivity this$0;

    ShareBounsWindowClickListener(ShareBounsActivity this$0) {
        this.this$0=this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.showWindow();
        NBSEventTraceEngine.onClickEventExit();
    }

}
