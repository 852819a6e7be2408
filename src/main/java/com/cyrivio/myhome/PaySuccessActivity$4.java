/*
 * Click listener for a feature that is not available: it only shows a toast saying the function is
 * not yet open, between NBSEventTraceEngine enter and exit calls.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class PaySuccessActivity$4 implements View.OnClickListener {
        final PaySuccessActivity activity;

        PaySuccessActivity$4(PaySuccessActivity PaySuccessActivity) {
            activity = PaySuccessActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // No navigation or state change happens, so the toast is the tap's only effect.
            activity.showToast("此功能暂未开放");
            NBSEventTraceEngine.onClickEventExit();
        }
    }
