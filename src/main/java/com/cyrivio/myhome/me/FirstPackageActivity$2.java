package com.cyrivio.myhome.me;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.CommonViewHelper;

@NBSInstrumented
class FirstPackageActivity$2 implements View.OnClickListener {
    final FirstPackageActivity activity;

    FirstPackageActivity$2(FirstPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This button only shows a fixed toast. No share or navigation happens here.
        CommonViewHelper.showToastIfValid("非常抱歉，活动已结束");
        NBSEventTraceEngine.onClickEventExit();
    }
}
