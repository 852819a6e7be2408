/*
 * Click listener that closes ShareImageActivity by calling finish. The call is wrapped in the
 * NBSEventTraceEngine enter and exit calls that record the click for instrumentation.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareImageActivity$1 implements View.OnClickListener {
    final ShareImageActivity this$0;

    ShareImageActivity$1(ShareImageActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
