/*
 * Receives the snapshot result for the dynamic poster view and posts a
 * ShareGroupDynamicPosterSavedToastRunnable onto that view's message queue, so the saved toast
 * runs on the UI thread after capture.
 */
package com.cyrivio.myhome.share;

import com.snapshot.view.core.SnapshotResult;
import com.snapshot.view.core.callback.SnapshotCallback;

class ShareGroupDynamicPosterSaveSnapshotCallback implements SnapshotCallback {
    final ShareGroupDynamicPosterSaveClickListener clickListener;

    ShareGroupDynamicPosterSaveSnapshotCallback(ShareGroupDynamicPosterSaveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSnapshot(SnapshotResult imageData) {
        this.clickListener.activity.posterView.post(new ShareGroupDynamicPosterSavedToastRunnable(this));
    }
}
