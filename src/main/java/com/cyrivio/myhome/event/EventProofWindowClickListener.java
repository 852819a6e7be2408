/*
 * Opens the proof screen's popup window on tap by calling the owner's showWindow between the click
 * tracing enter and exit calls.
 */
package com.cyrivio.myhome.event;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 弹窗
 */
@NBSInstrumented
class EventProofWindowClickListener implements View.OnClickListener {
    final EventProofShareActivity owner;

    EventProofWindowClickListener(EventProofShareActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        owner.showWindow();
        NBSEventTraceEngine.onClickEventExit();
    }
}
