/*
 * Receives the snapshot result for the article poster view and posts a
 * ShareGroupArticlePosterSavedToastRunnable onto that view's message queue, so the saved toast
 * runs on the UI thread after capture completes.
 */
package com.cyrivio.myhome.share;

import com.snapshot.view.core.SnapshotResult;
import com.snapshot.view.core.callback.SnapshotCallback;

class ShareGroupArticlePosterSaveSnapshotCallback implements SnapshotCallback {
    final ShareGroupArticlePosterSaveClickListener clickListener;

    ShareGroupArticlePosterSaveSnapshotCallback(ShareGroupArticlePosterSaveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSnapshot(SnapshotResult imageData) {
        this.clickListener.activity.posterView.post(new ShareGroupArticlePosterSavedToastRunnable(this));
    }
}
