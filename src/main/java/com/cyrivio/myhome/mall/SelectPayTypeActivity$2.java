package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.event.EventEnrollProofActivity;

@NBSInstrumented
class SelectPayTypeActivity$2 implements View.OnClickListener {
    final SelectPayTypeActivity this$0;

    SelectPayTypeActivity$2(SelectPayTypeActivity selectPayTypeActivity) {
        this.this$0 = selectPayTypeActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Cancelling payment notifies action_pay_canceled listeners first, then closes this screen
        // and opens the order's own screen.
        this.this$0.dialog.dismiss();
        this.this$0.sendBroadcast(new Intent("action_pay_canceled"));
        this.this$0.finish();
        // Orders of type "active_type" go to the enrollment proof screen, and all others go to
        // order details. orderType must be non-null here.
        if (this.this$0.orderType.equals("active_type")) {
            this.this$0.startActivity(new Intent(this.this$0, EventEnrollProofActivity.class).putExtra("activity_order_id", this.this$0.orderId));
        } else {
            this.this$0.startActivity(new Intent(this.this$0, OrderDetailActivity.class).putExtra("order_id", this.this$0.orderId));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
