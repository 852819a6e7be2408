/*
 * Dismisses the confirm-order activity's dialog on click, if one exists, and does nothing else.
 * The NBSEventTraceEngine enter and exit calls bracket the handler so that the click is traced.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmOrderDialogSureListener implements View.OnClickListener {
    final ConfirmOrderActivity activity;

    ConfirmOrderDialogSureListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
