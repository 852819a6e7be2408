package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class ArticleListActivity$4$3$1 implements FollowPresenter.FollowListener {
    final /* synthetic */ ArticleListActivity$4$3 this$2;

    ArticleListActivity$4$3$1(ArticleListActivity$4$3 this$2) {
        this.this$2 = this$2;
    }

    @Override
    public void onFollowResult(boolean success, String message) {

    }

    @Override
    public void onUnfollowResult(boolean success, String message) {
        if (!success) {
            return;
        }
        // This is the reverse of the follow mapping: 2 becomes 0 and 3 becomes 1. It uses the type
        // captured when the dialog opened, not the row's current value.
        if (this$2.val$followType == 2) {
            ((CommentListBean.Data) this$2.val$adapter.getItem(this$2.val$position)).setIs_followed(0);
        } else if (this$2.val$followType == 3) {
            ((CommentListBean.Data) this$2.val$adapter.getItem(this$2.val$position)).setIs_followed(1);
        }
        FollowStateUpdater updater = new FollowStateUpdater();
        updater.unfollow(this$2.val$adapter, this$2.val$data.getEntity_user_info().getId());
    }
}
