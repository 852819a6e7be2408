/*
 * Back button of ModuleDetailActivity: each click runs handleClick, which finishes the activity,
 * between NBSEventTraceEngine's enter and exit trace calls.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards the click to handleClick between the trace enter and exit calls.
 */
@NBSInstrumented
class ModuleDetailBackListener implements View.OnClickListener {
    final ModuleDetailActivity activity;

    ModuleDetailBackListener(ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.handleClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
