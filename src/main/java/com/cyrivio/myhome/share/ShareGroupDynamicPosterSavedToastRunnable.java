/*
 * Runnable posted by the dynamic poster save callback; when the UI thread runs it, it shows the
 * saved-success toast through CommonViewHelper.showToastIfValid.
 */
package com.cyrivio.myhome.share;

import com.cyrivio.myhome.util.common.CommonViewHelper;

class ShareGroupDynamicPosterSavedToastRunnable implements Runnable {
    final ShareGroupDynamicPosterSaveSnapshotCallback listener;

    ShareGroupDynamicPosterSavedToastRunnable(ShareGroupDynamicPosterSaveSnapshotCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CommonViewHelper.showToastIfValid(" 保存成功");
    }
}
