/*
 * Auth listener for SplashActivity: when a response completes, it logs success, passes the JSON
 * response to SplashActivity.access$6700 and then calls goToMain.
 */
package com.cyrivio.myhome;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.util.common.LogUtil;

import org.json.JSONObject;

@NBSInstrumented
class SplashActivity$4
  extends SplashActivity.AuthListener
{
  final SplashActivity this$0$;

  SplashActivity$4(SplashActivity activity)
  {
    // The qualified super call gives the inherited inner AuthListener this activity as its
    // enclosing instance.
    activity.super();
    this.this$0$ = activity;
  }

  @Override
  protected void onComplete(JSONObject response)
  {
    LogUtil.info("QQLogin", "auth_success");
    SplashActivity.access$6700(this.this$0$, response);
    this.this$0$.goToMain();
  }
}
