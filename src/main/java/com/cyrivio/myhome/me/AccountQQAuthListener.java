/*
 * Handles a successful QQ authorization for AccountActivity. It passes the response to the
 * activity's static success handler and then ends the activity's login flow.
 */
package com.cyrivio.myhome.me;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.LogUtil;

import org.json.JSONObject;

@NBSInstrumented
class AccountQQAuthListener extends AccountActivity.AuthListener {
    final AccountActivity activity;

    AccountQQAuthListener(AccountActivity activity) {
        // AuthListener is an inner class of AccountActivity, so its constructor must be bound to
        // an enclosing instance with this qualified super call.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject response) {
        // The auth response carries login credentials, so only the event is logged
        LogUtil.info("QQLogin", "auth_success");
        // The response is processed before finishLogin runs, so the login flow ends only after the
        // credentials are handled.
        AccountActivity.handleAuthSuccess(this.activity, response);
        this.activity.finishLogin();
    }
}
