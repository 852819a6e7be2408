/*
 * Builds the same share intent as PageShareClickListener, but reads the fields from the activity
 * it holds directly rather than through a page listener.
 */
package com.cyrivio.myhome.ninegrid;

import android.content.Intent;
import android.view.View;

import com.cyrivio.myhome.share.ShareImageActivity;
import com.cyrivio.myhome.util.log.ErrorReporter;

class ShareClickListener implements View.OnClickListener {
    final WhImagePreviewActivity activity;

    ShareClickListener(WhImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // currentItem indexes imageInfoList. An out-of-range index, or a missing primary view
            // or drawable, throws and is reported in the catch block.
            activity.startActivity(new Intent(activity, ShareImageActivity.class)
                    .putExtra("sharePic", activity.imageInfoList.get(activity.currentItem).getShareImageUrl())
                    .putExtra("sharePicToUserIV", activity.userAvatar)
                    .putExtra("sharePicToUserName", activity.userName)
                    .putExtra("entity_id", activity.entityId)
                    .putExtra("sharePicWidth", activity.previewAdapter.getPrimaryImageView().getDrawable().getIntrinsicWidth())
                    .putExtra("sharePicHeight", activity.previewAdapter.getPrimaryImageView().getDrawable().getIntrinsicHeight()));
        } catch (Exception e) {
            ErrorReporter.reportException("catch",e);
        }
    }
}
