/*
 * Confirms an unfollow from the dialog's positive button by sending the request through the
 * presenter already bound to the row's follow button.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;

class TopicDetailsActivity$6$3 implements DialogInterface.OnClickListener {
    final TopicDetailsActivity$6 parent;
    final FollowTextPresenter presenter;
    final CommentListBean.Data data;
    final int followState;
    final BaseQuickAdapter adapter;

    TopicDetailsActivity$6$3(TopicDetailsActivity$6 parent, FollowTextPresenter presenter, CommentListBean.Data data, int followState, BaseQuickAdapter adapter) {
        this.parent = parent;
        this.presenter = presenter;
        this.data = data;
        this.followState = followState;
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Sends the follow state captured when the dialog was built and hands this object to the
        // result listener, which reads its followState, data and adapter to update the row.
        presenter.load(data.getEntity_user_info().getId() + "", followState, new TopicDetailsActivity$6$3$1(this));
    }
}
