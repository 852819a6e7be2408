/*
 * Closes the payment-success screen from either the list button or the back arrow, then sends the
 * "pay_success_go_list" and "action_pay_canceled" broadcasts from the finishing activity, all
 * between the trace engine's enter and exit calls.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Close button. After finish() the method continues, so both broadcasts below are still sent.
 */
@NBSInstrumented
class PaySuccessBackListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    PaySuccessBackListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.finish();
        activity.sendBroadcast(new Intent("pay_success_go_list"));
        activity.sendBroadcast(new Intent("action_pay_canceled"));
        NBSEventTraceEngine.onClickEventExit();
    }
}
