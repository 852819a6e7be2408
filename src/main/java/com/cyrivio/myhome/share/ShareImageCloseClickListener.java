/*
 * Closes the share image screen: a click finishes the owning activity, with the trace engine's
 * enter and exit calls around it.
 */
package com.cyrivio.myhome.share;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ShareImageCloseClickListener
        implements View.OnClickListener {
    final ShareImageActivity activity;

    ShareImageCloseClickListener(ShareImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();


    }
}
