/*
 * Confirms an unfollow by showing the refresh spinner and then asking the follow presenter to
 * unfollow the list item at the activity's selectedPosition.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.bean.ThumpsListBean;

class FollowDialogConfirmListener implements DialogInterface.OnClickListener {
    final ThumbsFollowClickListener parent;

    FollowDialogConfirmListener(ThumbsFollowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.swipeRefreshLayout.setRefreshing(true);
        // selectedPosition is set by the click listener that opened this dialog.
        parent.activity.followPresenter.unfollow("" + ((ThumpsListBean.Items) parent.activity.adapter.getItem(parent.activity.selectedPosition)).getId());
    }
}
