/*
 * When clicked, this only dismisses the activity's dialog and leaves the payment screen open to
 * keep paying. The trace engine's enter and exit calls bracket the click.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelectPayTypeKeepPayingListener implements View.OnClickListener {
    final SelectPayTypeActivity activity;

    SelectPayTypeKeepPayingListener(SelectPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The activity's dialog must already exist when this is clicked.
        activity.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
