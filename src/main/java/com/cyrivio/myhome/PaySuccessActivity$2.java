/*
 * Click listener that opens OrderDetailActivity for the activity's orderId, passed as the
 * "order_id" extra. A null or empty orderId makes the click do nothing beyond the trace calls.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class PaySuccessActivity$2 implements View.OnClickListener {
        final PaySuccessActivity activity;

        PaySuccessActivity$2(PaySuccessActivity PaySuccessActivity) {
            activity = PaySuccessActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // TextUtils.isEmpty covers both null and "", so the detail screen never opens without
            // an id.
            if (!TextUtils.isEmpty(activity.orderId)) {
                activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("order_id", activity.orderId));
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }
