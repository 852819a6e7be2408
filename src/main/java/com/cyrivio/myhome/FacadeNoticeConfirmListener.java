/*
 * Finishes FacadeActivity when the notice dialog, which CommonViewHelper.showNoticeDialog shows
 * for message types 1 and 2, is confirmed.
 */
package com.cyrivio.myhome;

import com.cyrivio.myhome.util.common.CommonViewHelper;

class FacadeNoticeConfirmListener implements CommonViewHelper.ConfirmListener {
    final FacadeActivity activity;

    FacadeNoticeConfirmListener(FacadeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirming also closes the activity.
        activity.finish();
    }
}
