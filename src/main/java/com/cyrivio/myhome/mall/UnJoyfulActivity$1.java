package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

@NBSInstrumented
class UnJoyfulActivity$1 implements View.OnClickListener {
    final UnJoyfulActivity this$0;

    UnJoyfulActivity$1(UnJoyfulActivity unJoyfulActivity) {
        this.this$0 = unJoyfulActivity;
    }

    @Override
    public void onClick(View view) {
        // Hands off to AppSettingsHelper.startCsChat. The enter and exit calls wrap it so the
        // click is traced as one event.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        AppSettingsHelper.startCsChat(this.this$0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
