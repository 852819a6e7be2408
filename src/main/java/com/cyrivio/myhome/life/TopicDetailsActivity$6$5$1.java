/*
 * Sends the unfollow request when the dialog's positive button is pressed.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.follow.FollowTextPresenter;

class TopicDetailsActivity$6$5$1 implements DialogInterface.OnClickListener {
    final TopicDetailsActivity$6$5 parent;
    final FollowTextPresenter presenter;

    TopicDetailsActivity$6$5$1(TopicDetailsActivity$6$5 parent, FollowTextPresenter presenter) {
        this.parent = parent;
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The follow state is read from the row data at confirm time, not when the menu was
        // opened, so any change made in between is the one sent.
        presenter.load(parent.data.getEntity_user_info().getId() + "", parent.data.getIs_followed(), new TopicDetailsActivity$6$5$1$1(this));
    }
}
