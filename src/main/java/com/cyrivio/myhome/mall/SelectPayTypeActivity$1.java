package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelectPayTypeActivity$1 implements View.OnClickListener {
    final SelectPayTypeActivity this$0;

    SelectPayTypeActivity$1(SelectPayTypeActivity selectPayTypeActivity) {
        this.this$0 = selectPayTypeActivity;
    }

    @Override
    public void onClick(View view) {
        // The enter and exit calls wrap the click so NBS traces it as one event. Every return path
        // must reach onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.this$0.dialog.dismiss();
        NBSEventTraceEngine.onClickEventExit();
    }
}
