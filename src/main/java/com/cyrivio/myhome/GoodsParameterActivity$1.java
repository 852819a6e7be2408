/*
 * Click listener that finishes the goods-parameter activity, with the call wrapped between
 * NBSEventTraceEngine enter and exit so the click is traced.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class GoodsParameterActivity$1 implements View.OnClickListener {
        final GoodsParameterActivity activity;

        GoodsParameterActivity$1(GoodsParameterActivity GoodsParameterActivity) {
            activity = GoodsParameterActivity;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // finish() only schedules closing and returns at once, so the exit trace call still
            // runs.
            activity.finish();
            NBSEventTraceEngine.onClickEventExit();
        }
    }
