/*
 * Click handler that closes the owning activity, calling finish between the trace engine's enter
 * and exit hooks.
 */
package com.cyrivio.myhome.me;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MyActiveListActivity$1
        implements View.OnClickListener {
    final MyActiveListActivity activity;

    MyActiveListActivity$1(MyActiveListActivity paramMyActiveListActivity) {
        activity = paramMyActiveListActivity;
    }

    @Override
    public void onClick(View paramView) {
        NBSEventTraceEngine.onClickEventEnter(paramView, this);
        // Exit is reported after finish, so the traced click covers the close.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
