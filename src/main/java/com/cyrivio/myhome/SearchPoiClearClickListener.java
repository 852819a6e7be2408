/*
 * Clear button of the place picker, resetting the keyword box through SearchPoiActivity's
 * package-visible fields.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SearchPoiClearClickListener implements View.OnClickListener {
    final SearchPoiActivity activity;

    SearchPoiClearClickListener(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // setText fires KeywordWatcher.afterTextChanged, which already hides the button and calls
        // searchPoi(""). The explicit call below then replaces lastQuery, so only its answer is
        // shown.
        activity.searchEdit.setText("");
        activity.searchPoi("");
        // Clearing the box also runs an empty search and hides this button.
        activity.clearButton.setVisibility(View.GONE);
        NBSEventTraceEngine.onClickEventExit();
    }
}
