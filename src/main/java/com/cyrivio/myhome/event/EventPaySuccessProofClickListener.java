/*
 * Opens the enrollment proof screen from the payment success page, passing the owner's
 * activityOrderId as the activity_order_id extra.
 */
package com.cyrivio.myhome.event;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 查看凭证
 */
@NBSInstrumented
class EventPaySuccessProofClickListener implements View.OnClickListener {
    final EventPaySuccessActivity owner;

    EventPaySuccessProofClickListener(EventPaySuccessActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Runs only when orderNumber is non-empty, and TextUtils.isEmpty counts null as empty;
        // otherwise the tap does nothing besides tracing.
        if (!TextUtils.isEmpty(owner.orderNumber)) {
            owner.startActivity(new Intent(owner, EventEnrollProofActivity.class)
                    .putExtra("activity_order_id", owner.activityOrderId));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
