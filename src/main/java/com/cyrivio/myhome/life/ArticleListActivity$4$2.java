package com.cyrivio.myhome.life;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class ArticleListActivity$4$2 implements FollowPresenter.FollowListener {
    final /* synthetic */ ArticleListActivity$4 this$1;
    final /* synthetic */ int val$followType;
    final /* synthetic */ BaseQuickAdapter val$adapter;
    final /* synthetic */ int val$position;
    final /* synthetic */ CommentListBean.Data val$data;

    ArticleListActivity$4$2(ArticleListActivity$4 this$1, int val$followType, BaseQuickAdapter val$adapter, int val$position, CommentListBean.Data val$data) {
        this.this$1 = this$1;
        this.val$followType = val$followType;
        this.val$adapter = val$adapter;
        this.val$position = val$position;
        this.val$data = val$data;
    }

    @Override
    public void onFollowResult(boolean success, String message) {
        // Nothing changes unless the follow succeeded. The row moves from 0 to 2 or from 1 to 3 when
        // it did. Other captured values leave the row as it is.
        if (!success) {
            return;
        }
        if (val$followType == 0)
            ((CommentListBean.Data) val$adapter.getItem(val$position)).setIs_followed(2);
        else if (val$followType == 1) {
            ((CommentListBean.Data) val$adapter.getItem(val$position)).setIs_followed(3);
        }
        // Runs only after the row itself is updated, and gets the author's id.
        FollowStateUpdater updater = new FollowStateUpdater();
        updater.follow(val$adapter, val$data.getEntity_user_info().getId());
    }

    @Override
    public void onUnfollowResult(boolean success, String message) {
    }
}
