/*
 * Skip handler that broadcasts the login-success, login-change and bind-success actions and
 * finishes the activity without following anyone. This is the same sequence the next button runs
 * when no row is selected.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class FirstFollowSkipClickListener implements View.OnClickListener {
    final FirstFollowActivity activity;

    FirstFollowSkipClickListener(FirstFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.sendBroadcast(new Intent("action_login_success"));
        this.activity.sendBroadcast(new Intent("action_login_change"));
        this.activity.sendBroadcast(new Intent("action_bind_success"));
        this.activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
