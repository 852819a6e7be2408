package com.cyrivio.myhome.share;

import com.cyrivio.myhome.util.common.CommonViewHelper;

/**
 * Shows the save success toast, run from the poster view's queue so it lands on the UI thread.
 */
class ShareGroupArticlePosterActivity$2$1$1 implements Runnable {
    final ShareGroupArticlePosterActivity$2$1 listener;

    ShareGroupArticlePosterActivity$2$1$1(ShareGroupArticlePosterActivity$2$1 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        CommonViewHelper.showToastIfValid(" 保存成功");
    }
}
