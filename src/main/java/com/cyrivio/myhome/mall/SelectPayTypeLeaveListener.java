/*
 * Leaves payment from the dialog. It closes the dialog, broadcasts that the payment was canceled,
 * finishes the payment screen and opens the detail page for the same order id.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.event.EventEnrollProofActivity;

@NBSInstrumented
class SelectPayTypeLeaveListener implements View.OnClickListener {
    final SelectPayTypeActivity activity;

    SelectPayTypeLeaveListener(SelectPayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.dialog.dismiss();
        activity.sendBroadcast(new Intent("action_pay_canceled"));
        activity.finish();
        // Orders of type "active_type" open the enrollment proof screen with the id under
        // activity_order_id. Every other type opens the order detail screen with the id under
        // order_id. orderType must be non-null, because equals is called on it.
        if (activity.orderType.equals("active_type")) {
            activity.startActivity(new Intent(activity, EventEnrollProofActivity.class).putExtra("activity_order_id", activity.orderId));
        } else {
            activity.startActivity(new Intent(activity, OrderDetailActivity.class).putExtra("order_id", activity.orderId));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
