/*
 * Handles the unfollow result from the bottom menu's confirm dialog; on success it resets the
 * follow state of the adapter item at the stored position and passes the unfollow to
 * FollowToggler.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.FollowToggler;

class TopicDetailsActivity$6$5$1$1 implements FollowTextPresenter.FollowResultListener {
    final TopicDetailsActivity$6$5$1 parent;

    TopicDetailsActivity$6$5$1$1(TopicDetailsActivity$6$5$1 parent) {
        this.parent = parent;
    }

    @Override
    public void onFollowed(boolean followResult, String errorMsg) {

    }

    @Override
    public void onUnfollowed(boolean unfollowResult, String errorMsg) {
        if (!unfollowResult) {
            return;
        }
        // The state is read from the captured row data and written to the item fetched again from
        // the adapter at the stored position: 2 becomes 0, 3 becomes 1, and other states are left
        // as they are.
        if (parent.parent.data.getIs_followed() == 2) {
            ((TopicDetailsItemBean) parent.parent.adapter.getItem(parent.parent.position)).getData().setIs_followed(0);
        } else if (parent.parent.data.getIs_followed() == 3) {
            ((TopicDetailsItemBean) parent.parent.adapter.getItem(parent.parent.position)).getData().setIs_followed(1);
        }
        new FollowToggler().unfollow(parent.parent.adapter, parent.parent.data.getEntity_user_info().getId());
        
    }
}
