package com.cyrivio.myhome;

import android.content.DialogInterface;

/**
 * Finishes FacadeActivity when the dialog button it is attached to is pressed; the dialog
 * arguments are unused.
 */
class FacadeOkClickListener implements DialogInterface.OnClickListener {
    final FacadeActivity activity;

    FacadeOkClickListener(FacadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
