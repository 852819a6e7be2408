/*
 * Opens the share screen for the image on the selected preview page. It reads the share URL, the
 * user's avatar and name, the entity id and the shown drawable's intrinsic size from the activity,
 * reached through the owning PageChangeListener. Any exception while building the intent is
 * reported, and the click then does nothing.
 */
package com.cyrivio.myhome.ninegrid;

import android.content.Intent;
import android.view.View;

import com.cyrivio.myhome.share.ShareImageActivity;
import com.cyrivio.myhome.util.log.ErrorReporter;

class PageShareClickListener implements View.OnClickListener {
    final PageChangeListener pageChangeListener;

    PageShareClickListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onClick(View view) {
        try {
            // The drawable's size is read at click time from the pager's primary view. A null
            // primary view or drawable throws here and is caught below.
            pageChangeListener.activity.startActivity(new Intent(pageChangeListener.activity, ShareImageActivity.class)
                    .putExtra("sharePic", pageChangeListener.activity.imageInfoList.get(pageChangeListener.activity.currentItem).getShareImageUrl())
                    .putExtra("sharePicToUserIV", pageChangeListener.activity.userAvatar)
                    .putExtra("sharePicToUserName", pageChangeListener.activity.userName)
                    .putExtra("entity_id", pageChangeListener.activity.entityId)
                    .putExtra("sharePicWidth", pageChangeListener.activity.previewAdapter.getPrimaryImageView().getDrawable().getIntrinsicWidth())
                    .putExtra("sharePicHeight", pageChangeListener.activity.previewAdapter.getPrimaryImageView().getDrawable().getIntrinsicHeight()));
        } catch (Exception e) {
            ErrorReporter.reportException("catch",e);
        }
    }
}
