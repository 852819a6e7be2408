package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * After-sales button. It only shows a not-yet-open toast; there is no navigation.
 */
@NBSInstrumented
class MyOrderActivity$1 implements View.OnClickListener {
    final MyOrderActivity this$0;

    MyOrderActivity$1(MyOrderActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.toast("暂未开放售后功能");
        NBSEventTraceEngine.onClickEventExit();
    }
}
