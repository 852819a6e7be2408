/*
 * Passes the crash screen and its PageConfig to CrashReporter.closeApplication when the close
 * button is clicked. DefaultErrorActivity attaches it only when the config hides the restart
 * button. Both fields are final and set once by the constructor.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.CrashReporter;
import com.cyrivio.myhome.base.PageConfig;

@NBSInstrumented
class DefaultErrorCloseClickListener implements View.OnClickListener {
    final DefaultErrorActivity activity;
    final PageConfig pageConfig;

    DefaultErrorCloseClickListener(DefaultErrorActivity activity, PageConfig pageConfig) {
        this.activity = activity;
        this.pageConfig = pageConfig;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Closes the app using the page config captured when this listener was created.
        CrashReporter.closeApplication(activity, pageConfig);
        NBSEventTraceEngine.onClickEventExit();
    }
}
