/*
 * Closes the owning GoodsParameterActivity when its back view is clicked. The finish call sits
 * between NBSEventTraceEngine's click enter and exit calls, so the click is traced around it.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/** 返回按钮。 */
@NBSInstrumented class GoodsParameterBackListener implements View.OnClickListener {
  final GoodsParameterActivity activity;

  GoodsParameterBackListener(GoodsParameterActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    activity.finish();
    NBSEventTraceEngine.onClickEventExit();
  }
}
