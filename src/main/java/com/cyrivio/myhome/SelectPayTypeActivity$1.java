/*
 * Click listener that only dismisses the activity's dialog, wrapping the work in the trace
 * engine's enter and exit calls so the click is recorded.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelectPayTypeActivity$1
  implements View.OnClickListener
{
  final SelectPayTypeActivity this$0;

  SelectPayTypeActivity$1(SelectPayTypeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.this$0.dialog.dismiss();
    NBSEventTraceEngine.onClickEventExit();
  }
}
