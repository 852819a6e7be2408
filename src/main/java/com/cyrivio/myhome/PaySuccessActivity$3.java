/*
 * Click listener that behaves like the first payment-success listener: it finishes the activity,
 * then broadcasts "pay_success_go_list", between NBSEventTraceEngine enter and exit calls.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class PaySuccessActivity$3 implements View.OnClickListener {
        final PaySuccessActivity activity;

        PaySuccessActivity$3(PaySuccessActivity PaySuccessActivity) {
            activity = PaySuccessActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            activity.finish();
            // The action string must match exactly what receivers register for, or the broadcast
            // reaches nobody.
            activity.sendBroadcast(new Intent("pay_success_go_list"));
            NBSEventTraceEngine.onClickEventExit();
        }
    }
