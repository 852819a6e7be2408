package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.FollowToggler;

class TopicDetailsActivity$6$3$1 implements FollowTextPresenter.FollowResultListener {
    final TopicDetailsActivity$6$3 parent;

    TopicDetailsActivity$6$3$1(TopicDetailsActivity$6$3 parent) {
        this.parent = parent;
    }

    @Override
    public void onFollowed(boolean followResult, String errorMsg) {

    }

    /**
     * On success, reverses the follow mapping: 2 becomes 0, 3 becomes 1. Any other state leaves
     * data unchanged, but the unfollow is still passed on.
     */
    @Override
    public void onUnfollowed(boolean unfollowResult, String errorMsg) {
        if (!unfollowResult) {
            return;
        }

        if (parent.followState == 2) {
            parent.data.setIs_followed(0);
        } else if (parent.followState == 3) {
            parent.data.setIs_followed(1);
        }
        new FollowToggler().unfollow(parent.adapter, parent.data.getEntity_user_info().getId(), 1);

    }
}
