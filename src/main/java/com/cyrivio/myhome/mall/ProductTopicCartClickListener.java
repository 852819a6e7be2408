/*
 * Click handler that ProductTopicActivity attaches to its cart icon in onCreate.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Cart button. It opens CartActivity from the activity's context field.
 */
@NBSInstrumented
class ProductTopicCartClickListener implements View.OnClickListener {
    final ProductTopicActivity activity;

    ProductTopicCartClickListener(ProductTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the click's work, so any added work belongs
        // between them.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.startActivity(new Intent(activity.context, CartActivity.class));
        NBSEventTraceEngine.onClickEventExit();
    }
}
