package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;

/**
 * Confirm button of the unfollow dialog opened from the list. followType is the row's is_followed
 * at tap time, which is any value other than 0 or 1.
 */
class ArticleListActivity$4$3 implements DialogInterface.OnClickListener {
    final /* synthetic */ ArticleListActivity$4 this$1;
    final /* synthetic */ FollowPresenter val$presenter;
    final /* synthetic */ CommentListBean.Data val$data;
    final /* synthetic */ int val$followType;
    final /* synthetic */ BaseQuickAdapter val$adapter;
    final /* synthetic */ int val$position;

    ArticleListActivity$4$3(ArticleListActivity$4 this$1, FollowPresenter val$presenter, CommentListBean.Data val$data, int val$followType, BaseQuickAdapter val$adapter, int val$position) {
        this.this$1 = this$1;
        this.val$presenter = val$presenter;
        this.val$data = val$data;
        this.val$followType = val$followType;
        this.val$adapter = val$adapter;
        this.val$position = val$position;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The user id becomes a String by being appended to "".
        val$presenter.follow("" + val$data.getEntity_user_info().getId(), val$followType, new ArticleListActivity$4$3$1(ArticleListActivity$4$3.this));

    }
}
