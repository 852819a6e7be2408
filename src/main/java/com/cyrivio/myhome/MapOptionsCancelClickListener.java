/*
 * Closes the navigate-or-cancel sheet from its cancel button without navigating. A later go click
 * shows the same sheet again through MapActivity.showOptionsDialog, which builds it only once.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class MapOptionsCancelClickListener implements View.OnClickListener {
    final MapActivity activity;

    MapOptionsCancelClickListener(MapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The dialog may never have been created. The reference is kept after dismiss.
        if (activity.optionsDialog != null) {
            activity.optionsDialog.dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
