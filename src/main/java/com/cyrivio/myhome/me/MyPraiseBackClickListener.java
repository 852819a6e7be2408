/*
 * Closes MyPraiseActivity on click, wrapping the finish call in the click-trace enter and exit
 * calls.
 */
package com.cyrivio.myhome.me;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyPraiseBackClickListener implements View.OnClickListener {

    final MyPraiseActivity activity;

    MyPraiseBackClickListener(MyPraiseActivity praiseActivity) {
        this.activity =praiseActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Finish is called between the trace calls so the click is recorded around it.
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
