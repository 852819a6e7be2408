/*
 * Click listener that delegates to ShareBounsActivity.handleClick. It brackets the call with the
 * NBSEventTraceEngine enter and exit hooks, like the sibling click handlers.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareBounsActivity$3 implements View.OnClickListener {
    final ShareBounsActivity this$0;

    ShareBounsActivity$3(ShareBounsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.handleClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
