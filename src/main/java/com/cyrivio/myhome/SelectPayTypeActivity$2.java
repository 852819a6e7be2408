/*
 * Click listener that dismisses the activity's dialog, finishes the activity and opens
 * OrderDetailActivity with the activity's orderId under the "order_id" extra, all between the
 * trace engine's enter and exit calls.
 */
package com.cyrivio.myhome;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SelectPayTypeActivity$2
  implements View.OnClickListener
{
  final SelectPayTypeActivity this$0;

  SelectPayTypeActivity$2(SelectPayTypeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    this.this$0.dialog.dismiss();
    this.this$0.finish();
    this.this$0.startActivity(new Intent(this.this$0, OrderDetailActivity.class).putExtra("order_id", this.this$0.orderId));
    NBSEventTraceEngine.onClickEventExit();
  }
}
