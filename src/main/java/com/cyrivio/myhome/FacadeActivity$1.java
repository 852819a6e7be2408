package com.cyrivio.myhome;

import android.content.DialogInterface;

class FacadeActivity$1 implements DialogInterface.OnClickListener {
    final FacadeActivity activity;

    FacadeActivity$1(FacadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Any press of this button also closes the activity.
        activity.finish();
    }
}
