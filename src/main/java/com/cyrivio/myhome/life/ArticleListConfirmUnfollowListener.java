/*
 * Confirms an unfollow from a dialog on the article list. Pressing the button sends the follow
 * request for the row's author with the captured follow type and reports to
 * ArticleListRowUnfollowListener. That listener reaches the adapter, position and data through
 * this object's fields.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;

class ArticleListConfirmUnfollowListener implements DialogInterface.OnClickListener {
    final ArticleListRowChildClickListener clickListener;
    final FollowPresenter presenter;
    final CommentListBean.Data data;
    final int followType;
    final BaseQuickAdapter adapter;
    final int position;

    ArticleListConfirmUnfollowListener(ArticleListRowChildClickListener clickListener, FollowPresenter presenter, CommentListBean.Data data, int followType, BaseQuickAdapter adapter, int position) {
        this.clickListener = clickListener;
        this.presenter = presenter;
        this.data = data;
        this.followType = followType;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any dialog button wired here sends the request.
        presenter.follow("" + data.getEntity_user_info().getId(), followType, new ArticleListRowUnfollowListener(this));

    }
}
