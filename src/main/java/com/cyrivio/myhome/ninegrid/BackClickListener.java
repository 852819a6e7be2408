/*
 * Click listener that logs the click and closes the preview activity it holds through
 * finishActivityAnim.
 */
package com.cyrivio.myhome.ninegrid;

import android.view.View;

import com.cyrivio.myhome.util.common.LogUtil;

class BackClickListener implements View.OnClickListener {
    final WhImagePreviewActivity activity;

    BackClickListener(WhImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LogUtil.info("onClick");
        activity.finishActivityAnim();
    }
}
