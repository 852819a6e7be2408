package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

@NBSInstrumented
class DynamicListActivity$1
  implements View.OnClickListener
{
  final DynamicListActivity this$0;
  
  DynamicListActivity$1(DynamicListActivity paramDynamicListActivity)
  {
    this.this$0 = paramDynamicListActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Every exit from this handler must reach onClickEventExit, so any early return added here
    // needs its own exit call.
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    // Users who are not logged in are sent to the splash screen instead of the image picker.
    if (AppSettingsHelper.isLoggedIn())
    {
      ImgSel.getInstance().openList(this.this$0.activity, this.this$0.imageSelectConfig, 11);
    }
    else
    {
      AppSettingsHelper.startSplashDefault(this.this$0.activity);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
