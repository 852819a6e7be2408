/*
 * Auth callback for the login screen. On success it logs only the event name, hands the JSON
 * result to handleQQAuthResult and then calls onAuthFinished, in that order.
 */
package com.cyrivio.myhome.me;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.LogUtil;

import org.json.JSONObject;

@NBSInstrumented
class LoginQQAuthListener extends LoginActivity.AuthListener {
    final LoginActivity activity;

    LoginQQAuthListener(LoginActivity activity) {
        // AuthListener is an inner class of LoginActivity, so the qualified super call binds this
        // listener to the given activity instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onAuthSuccess(JSONObject jsonObject) {
        // The auth result carries login credentials, so only the event is logged
        LogUtil.info("QQLogin", "auth_success");
        this.activity.handleQQAuthResult(jsonObject);
        this.activity.onAuthFinished();
    }
}
