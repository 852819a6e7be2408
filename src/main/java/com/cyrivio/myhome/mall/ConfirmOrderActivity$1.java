package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmOrderActivity$1 implements View.OnClickListener {
    final ConfirmOrderActivity this$0;

    ConfirmOrderActivity$1(ConfirmOrderActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls must stay paired around the handler. Dismissing only
        // happens when a dialog exists.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.this$0.dialog != null) {
            this.this$0.dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
