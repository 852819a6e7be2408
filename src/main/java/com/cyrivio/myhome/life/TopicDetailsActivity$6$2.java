/*
 * Receives the outcome of a follow request and, on success, records the new follow state on the
 * row data and passes the follow to FollowToggler for the adapter.
 */
package com.cyrivio.myhome.life;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.FollowToggler;

class TopicDetailsActivity$6$2 implements FollowTextPresenter.FollowResultListener {
    final TopicDetailsActivity$6 parent;
    final int followType;
    final CommentListBean.Data data;
    final BaseQuickAdapter adapter;

    TopicDetailsActivity$6$2(TopicDetailsActivity$6 parent, int followType, CommentListBean.Data data, BaseQuickAdapter adapter) {
        this.parent = parent;
        this.followType = followType;
        this.data = data;
        this.adapter = adapter;
    }

    @Override
    public void onFollowed(boolean followResult, String errorMsg) {
        if (!followResult) {
            return;
        }
        // Maps the state before following to the followed state: 0 becomes 2 and 1 becomes 3. Any
        // other value leaves data unchanged, but the toggler still runs.
        if (followType == 0) {
            data.setIs_followed(2);
        } else if (followType == 1) {
            data.setIs_followed(3);
        }
        // Runs only when followResult is true.
        new FollowToggler().follow(adapter, data.getEntity_user_info().getId(), 1);
    }

    @Override
    public void onUnfollowed(boolean unfollowResult, String errorMsg) {

    }
}
