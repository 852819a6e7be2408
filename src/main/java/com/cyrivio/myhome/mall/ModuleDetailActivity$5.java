package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards the click to handleClick between the trace enter and exit calls.
 */
@NBSInstrumented
class ModuleDetailActivity$5 implements View.OnClickListener {
    final ModuleDetailActivity this$0;

    ModuleDetailActivity$5(ModuleDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        this.this$0.handleClick();
        NBSEventTraceEngine.onClickEventExit();
    }
}
