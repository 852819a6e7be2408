/*
 * Handles the publish tap by opening the image selection list for a logged-in user, or the splash
 * screen otherwise, between trace enter and exit calls.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

@NBSInstrumented
class DynamicListPublishClickListener
  implements View.OnClickListener
{
  final DynamicListActivity screen;
  
  DynamicListPublishClickListener(DynamicListActivity screen)
  {
    this.screen = screen;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // The login check runs on every tap, so a user who logs in later reaches the selector without
    // rebuilding this listener.
    if (AppSettingsHelper.isLoggedIn())
    {
      ImgSel.getInstance().openList(screen.activity, screen.imageSelectConfig, 11);
    }
    else
    {
      AppSettingsHelper.startSplashDefault(screen.activity);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
