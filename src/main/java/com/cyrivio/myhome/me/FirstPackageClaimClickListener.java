/*
 * Handles the claim button by showing a fixed toast between the trace engine's enter and exit
 * calls.
 */
package com.cyrivio.myhome.me;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.CommonViewHelper;

@NBSInstrumented
class FirstPackageClaimClickListener implements View.OnClickListener {
    final FirstPackageActivity activity;

    FirstPackageClaimClickListener(FirstPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Enter and exit pair up around the toast, so the trace records one click.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // This button only shows a fixed toast. No share or navigation happens here.
        CommonViewHelper.showToastIfValid("非常抱歉，活动已结束");
        NBSEventTraceEngine.onClickEventExit();
    }
}
