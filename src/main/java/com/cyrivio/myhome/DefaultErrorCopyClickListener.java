package com.cyrivio.myhome;

import android.content.DialogInterface;

/**
 * Neutral-button handler for the error-details dialog. It reaches the activity through its parent
 * listener and copies the error details to the clipboard, ignoring the dialog and which arguments.
 */
class DefaultErrorCopyClickListener implements DialogInterface.OnClickListener {
    final DefaultErrorDetailsClickListener parent;

    DefaultErrorCopyClickListener(DefaultErrorDetailsClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.copyErrorDetailsToClipboard();
    }
}
