/*
 * Click listener on the payment-success screen that finishes the activity and then broadcasts the
 * "pay_success_go_list" action, all inside traced enter and exit calls.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class PaySuccessActivity$1 implements View.OnClickListener {
        final PaySuccessActivity activity;

        PaySuccessActivity$1(PaySuccessActivity PaySuccessActivity) {
            activity = PaySuccessActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            activity.finish();
            // finish() returns at once, so the broadcast is still sent from this activity, and
            // receivers registered for this action string get it.
            activity.sendBroadcast(new Intent("pay_success_go_list"));
            NBSEventTraceEngine.onClickEventExit();
        }
    }
