/*
 * Click listener that closes the my-order activity through finish(), wrapped in
 * NBSEventTraceEngine enter and exit calls so the click is traced.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class MyOrderActivity$1 implements View.OnClickListener {
        final MyOrderActivity activity;

        MyOrderActivity$1(MyOrderActivity MyOrderActivity) {
            activity = MyOrderActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // finish() does not end this method, so the exit trace still runs.
            activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
