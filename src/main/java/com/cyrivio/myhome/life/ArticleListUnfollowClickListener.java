/*
 * Handles the positive button of the unfollow confirm dialog, which ArticleListChildClickListener
 * opens for is_followed values other than 0 and 1. It calls load on the presenter for the author
 * with the captured isFollowed. ArticleListUnfollowResultListener then reads this object's fields
 * to update the item.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;

class ArticleListUnfollowClickListener implements DialogInterface.OnClickListener {
    final ArticleListChildClickListener owner;
    final FollowTextPresenter presenter;
    final CommentListBean.Data data;
    /**
     * Captured when the dialog opened; the result listener maps this value, not the current Data
     * value.
     */
    final int isFollowed;
    final BaseQuickAdapter adapter;
    final int position;

    ArticleListUnfollowClickListener(ArticleListChildClickListener owner, FollowTextPresenter presenter, CommentListBean.Data data, int isFollowed, BaseQuickAdapter adapter, int position) {
        this.owner = owner;
        this.presenter = presenter;
        this.data = data;
        this.isFollowed = isFollowed;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.load(data.getEntity_user_info().getId() + "", isFollowed,
                new ArticleListUnfollowResultListener(this));
    }
}
