/*
 * Closes the details screen when its back control is tapped, by finishing the held activity
 * between trace enter and exit calls.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class H5DetailsBackClickListener
  implements View.OnClickListener
{
  final H5DetailsActivity activity;
  
  H5DetailsBackClickListener(H5DetailsActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    // The finish call comes before the exit trace call, so the trace covers the close request.
    activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
