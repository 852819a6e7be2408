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
class PaySuccessActivity$3 implements View.OnClickListener {
    final PaySuccessActivity this$0;

    PaySuccessActivity$3(PaySuccessActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (!TextUtils.isEmpty(this.this$0.orderId)) {
            this.this$0.startActivity(new Intent(this.this$0, OrderDetailActivity.class).putExtra("order_id", this.this$0.orderId));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
