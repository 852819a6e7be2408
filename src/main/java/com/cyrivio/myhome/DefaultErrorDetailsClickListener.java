package com.cyrivio.myhome;

import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.base.CrashReporter;

/**
 * Shows an AlertDialog with the crash details that CrashReporter builds from the activity and its
 * launching intent. It offers a close button and a copy button handled by
 * DefaultErrorCopyClickListener.
 */
@NBSInstrumented
class DefaultErrorDetailsClickListener implements View.OnClickListener {
    final DefaultErrorActivity activity;

    DefaultErrorDetailsClickListener(DefaultErrorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The close button has a null listener, so it only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(R.string.crash_error_details_title).setMessage(CrashReporter.getErrorDetails(activity, activity.getIntent()))
                .setPositiveButton(R.string.crash_error_details_close, null).setNeutralButton(
                        R.string.crash_error_details_copy, new DefaultErrorCopyClickListener(this)).show();
        // The message view can only be looked up after show() has built the dialog's content. The
        // null check skips resizing when the view is not found.
        View messageView = dialog.findViewById(android.R.id.message);
        // Pixels, which match the already-converted value from getDimension.
        if (messageView != null) {
            ((TextView) messageView).setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.textsize_12));
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
