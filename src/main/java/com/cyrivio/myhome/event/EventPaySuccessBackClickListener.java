/*
 * Handles the back button on the payment success screen by closing it and opening MyEventActivity,
 * between the click tracing enter and exit calls.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class EventPaySuccessBackClickListener implements View.OnClickListener {
    final EventPaySuccessActivity owner;

    EventPaySuccessBackClickListener(EventPaySuccessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // finish only schedules the teardown, so owner is still a usable context for startActivity
        // on the next line.
        owner.finish();
        owner.startActivity(new Intent(owner, MyEventActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
