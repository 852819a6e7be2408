package com.cyrivio.myhome;

import android.content.DialogInterface;

class DefaultErrorActivity$3$1 implements DialogInterface.OnClickListener {
    final DefaultErrorActivity$3 parent;

    DefaultErrorActivity$3$1(DefaultErrorActivity$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Copy button. Like other dialog buttons, it also closes the dialog.
        parent.activity.copyErrorDetailsToClipboard();
    }
}
