package com.cyrivio.myhome.share;

import com.snapshot.view.core.SnapshotResult;
import com.snapshot.view.core.callback.SnapshotCallback;

/**
 * Save callback. It doesn't read imageData; it only posts the success toast through posterView.
 */
class ShareGroupDynamicPosterActivity$2$1 implements SnapshotCallback {
    final ShareGroupDynamicPosterActivity$2 clickListener;

    ShareGroupDynamicPosterActivity$2$1(ShareGroupDynamicPosterActivity$2 clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSnapshot(SnapshotResult imageData) {
        this.clickListener.activity.posterView.post(new ShareGroupDynamicPosterActivity$2$1$1(this));
    }
}
