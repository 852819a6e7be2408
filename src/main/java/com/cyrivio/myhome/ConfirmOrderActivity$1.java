/*
 * Click listener that dismisses the confirm-order activity's dialog if one is set, wrapped in
 * NBSEventTraceEngine enter and exit calls so the click is traced.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
    class ConfirmOrderActivity$1 implements View.OnClickListener {
        final ConfirmOrderActivity activity;

        ConfirmOrderActivity$1(ConfirmOrderActivity ConfirmOrderActivity) {
            activity = ConfirmOrderActivity;
        }

        @Override
        public void onClick(View view) {
            NBSEventTraceEngine.onClickEventEnter(view, this);
            // The null check makes the click do nothing when no dialog has been created.
            if (activity.dialog != null) {
                activity.dialog.dismiss();
            }
            // Pairs with the enter call and runs whether or not a dialog existed.
            NBSEventTraceEngine.onClickEventExit();
        }
    }
