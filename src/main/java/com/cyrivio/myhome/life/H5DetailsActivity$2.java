package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class H5DetailsActivity$2
  implements View.OnClickListener
{
  final H5DetailsActivity this$0;
  
  H5DetailsActivity$2(H5DetailsActivity paramH5DetailsActivity)
  {
    this.this$0 = paramH5DetailsActivity;
  }
  
  @Override
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    // The trace exit still runs after finish(), as finish does not return early.
    this.this$0.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
