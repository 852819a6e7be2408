package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Close button. After finish() the method continues, so both broadcasts below are still sent.
 */
@NBSInstrumented
class PaySuccessActivity$4 implements View.OnClickListener {
    final PaySuccessActivity this$0;

    PaySuccessActivity$4(PaySuccessActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.finish();
        this.this$0.sendBroadcast(new Intent("pay_success_go_list"));
        this.this$0.sendBroadcast(new Intent("action_pay_canceled"));
        NBSEventTraceEngine.onClickEventExit();
    }
}
