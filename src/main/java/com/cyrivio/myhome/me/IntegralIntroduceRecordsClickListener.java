/*
 * Opens IntegralDetailsListActivity when the records button of the earning guide is tapped. The
 * click is wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IntegralIntroduceRecordsClickListener implements View.OnClickListener {

    final IntegralGetIntroduceActivity activity;

    IntegralIntroduceRecordsClickListener(IntegralGetIntroduceActivity getIntroduceActivity) {
        this.activity =getIntroduceActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // This screen and IntegralDetailsListActivity open each other with plain intents, with no
        // flags set here.
        this.activity.startActivity(new Intent(this.activity, IntegralDetailsListActivity.class));
        // Exit runs after startActivity, so the trace covers the launch.
        NBSEventTraceEngine.onClickEventExit();
    }
}
