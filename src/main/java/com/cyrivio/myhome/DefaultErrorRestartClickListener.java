/*
 * Passes the crash screen and its PageConfig to CrashReporter.restartApplication when the restart
 * button is clicked. DefaultErrorActivity attaches it only when the config asks for that button,
 * and it hides the close button in that case. The trace calls bracket the handler.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.CrashReporter;
import com.cyrivio.myhome.base.PageConfig;

@NBSInstrumented
class DefaultErrorRestartClickListener implements View.OnClickListener {
    final DefaultErrorActivity activity;
    final PageConfig pageConfig;

    DefaultErrorRestartClickListener(DefaultErrorActivity activity, PageConfig pageConfig) {
        this.activity = activity;
        this.pageConfig = pageConfig;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Restarts the app using the page config captured when this listener was created.
        CrashReporter.restartApplication(activity, pageConfig);
        NBSEventTraceEngine.onClickEventExit();
    }
}
