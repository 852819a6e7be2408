/*
 * Opens OrderDetailActivity for the order shown on the payment-success screen, passing the
 * "order_id" extra that OrderDetailActivity reads and loads on resume.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens order details only when orderId is non-empty; otherwise the tap does nothing.
 */
@NBSInstrumented
class PaySuccessLookOrderListener implements View.OnClickListener {
    final PaySuccessActivity activity;

    PaySuccessLookOrderListener(PaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // orderId is read at tap time from the field that onCreate set from that same extra.
        if (!TextUtils.isEmpty(activity.orderId)) {
            activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("order_id", activity.orderId));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
