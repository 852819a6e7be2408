/*
 * Closes the comment list screen when its back control is clicked, by finishing the
 * CommentListActivity it was built with, between the NBSEventTraceEngine enter and exit calls.
 */
package com.cyrivio.myhome;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class CommentListBackClickListener implements View.OnClickListener {
    final CommentListActivity activity;

    CommentListBackClickListener(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // No result is set here before finishing.
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
