/*
 * Opens the cart screen when the view this listener is attached to is clicked, using the activity
 * it was built with as the launch context. The trace engine's enter and exit calls bracket the
 * click handling.
 */
package com.cyrivio.myhome.shop;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.mall.CartActivity;

@NBSInstrumented
class ProductTopicActivity$2
  implements View.OnClickListener
{
  final ProductTopicActivity activity;

  ProductTopicActivity$2(ProductTopicActivity paramProductTopicActivity)
  {
    this.activity = paramProductTopicActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    NBSEventTraceEngine.onClickEventEnter(paramView, this);
    // The Intent is built from the activity's context field, while the activity itself launches
    // it.
    this.activity.startActivity(new Intent(this.activity.context, CartActivity.class));
    NBSEventTraceEngine.onClickEventExit();
  }
}
