package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Cart button. It opens CartActivity from the activity's context field.
 */
@NBSInstrumented
class ProductTopicActivity$2 implements View.OnClickListener {
    final ProductTopicActivity this$0;

    ProductTopicActivity$2(ProductTopicActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.startActivity(new Intent(this.this$0.context, CartActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
