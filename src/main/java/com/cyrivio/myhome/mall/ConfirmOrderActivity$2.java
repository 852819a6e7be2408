package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class ConfirmOrderActivity$2 implements View.OnClickListener {
    final ConfirmOrderActivity this$0;

    ConfirmOrderActivity$2(ConfirmOrderActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Same as the other button's handler: dismiss the dialog if present, inside the paired
        // trace calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (this.this$0.dialog != null) {
            this.this$0.dialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
