package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class TopicDetailsActivity$9$4$1 implements DialogInterface.OnClickListener {
    final TopicDetailsActivity$9$4 this$1;
    final FollowPresenter val$presenter;

    TopicDetailsActivity$9$4$1(TopicDetailsActivity$9$4 topicDetailsActivity$9$4, FollowPresenter followPresenter) {
        this.this$1 = topicDetailsActivity$9$4;
        this.val$presenter = followPresenter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The user id and the current follow state go to the presenter. The listener then updates
        // local state from the unfollow result.
        this.val$presenter.follow(this.this$1.val$data.getEntity_user_info().getId() + "", this.this$1.val$data.getIs_followed(), new TopicDetailsActivity$9$4$1$1(this));
    }
}
