/*
 * Dials the carrier by passing LogisticsDetailActivity.phoneNumber to AppSettingsHelper.dialPhone
 * when the call button is clicked. The number is still null if no package extra was given.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

@NBSInstrumented
class LogisticsDetailCallClickListener implements View.OnClickListener {
    final LogisticsDetailActivity activity;

    LogisticsDetailCallClickListener(LogisticsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Reads phoneNumber at click time, so later changes on the activity are used.
        AppSettingsHelper.dialPhone(activity.phoneNumber);
        NBSEventTraceEngine.onClickEventExit();
    }
}
