package com.cyrivio.myhome;

import com.cyrivio.myhome.util.common.CommonViewHelper;

class FacadeActivity$2 implements CommonViewHelper.ConfirmListener {
    final FacadeActivity activity;

    FacadeActivity$2(FacadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirming also closes the activity.
        activity.finish();
    }
}
