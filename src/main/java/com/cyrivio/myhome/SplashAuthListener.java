/*
 * Success handler for SplashActivity's auth callback: it logs the event, lets
 * SplashActivity.handleAuthResult process the returned JSON, then continues with goToMain2.
 */
package com.cyrivio.myhome;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.LogUtil;

import org.json.JSONObject;

@NBSInstrumented
class SplashAuthListener extends SplashActivity.AuthCallback {

    final SplashActivity activity;

    SplashAuthListener(SplashActivity activity) {
        // AuthCallback is an inner class of SplashActivity, so its constructor is bound to this
        // activity instance.
        activity.super();
        this.activity = activity;
    }


    @Override
    protected void onSuccess(JSONObject  data) {
        LogUtil.info("QQLogin", "auth_success");
        SplashActivity.handleAuthResult(activity,data);
        activity.goToMain2();
    }

}
