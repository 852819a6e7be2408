/*
 * Sends the unfollow request for the author of the owner's moment, passing the moment's current
 * is_followed value.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class TopicDetailsUnfollowDialogListener implements DialogInterface.OnClickListener {
    final TopicDetailsUnfollowClickListener owner;
    final FollowPresenter presenter;

    TopicDetailsUnfollowDialogListener(TopicDetailsUnfollowClickListener owner, FollowPresenter presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // TopicDetailsUnfollowResultListener gets the reply and changes the adapter's item only on
        // success.
        presenter.follow(owner.data.getEntity_user_info().getId() + "", owner.data.getIs_followed(), new TopicDetailsUnfollowResultListener(this));
    }
}
