package com.cyrivio.myhome;

import android.content.DialogInterface;

class FacadeOkClickListener implements DialogInterface.OnClickListener {
    final FacadeActivity activity;

    FacadeOkClickListener(FacadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any press of this button also closes the activity.
        activity.finish();
    }
}
