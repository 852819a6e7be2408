/*
 * Unfollows the user in the row recorded in the activity's clickPosition, turning on the spinner
 * while followPresenter does the work.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

class ThumbsListUnfollowConfirmListener implements DialogInterface.OnClickListener {
    final ThumbsListFollowClickListener owner;

    ThumbsListUnfollowConfirmListener(ThumbsListFollowClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.refreshLayout.setRefreshing(true);
        // clickPosition is read when the button is pressed, so it must still point at the same
        // row.
        owner.activity.followPresenter.unfollow("" + owner.activity.adapter.getItem(owner.activity.clickPosition).getId());
    }
}
