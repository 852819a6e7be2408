/*
 * Opens IntegralGetIntroduceActivity when the list screen's "how to earn" label is tapped. The
 * click is wrapped in NBSEventTraceEngine enter and exit calls.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class IntegralDetailsIntroduceClickListener implements View.OnClickListener {

    final IntegralDetailsListActivity activity;

    IntegralDetailsIntroduceClickListener(IntegralDetailsListActivity integralActivity) {
        this.activity =integralActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // This screen and IntegralGetIntroduceActivity open each other with plain intents, with no
        // flags set here.
        this.activity.startActivity(new Intent(this.activity, IntegralGetIntroduceActivity.class));
        // Exit runs after startActivity, so the trace covers the launch.
        NBSEventTraceEngine.onClickEventExit();
    }
}
