package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class ArticleListActivity$4$5$1$1 implements FollowPresenter.FollowListener {
    final /* synthetic */ ArticleListActivity$4$5$1 this$3;

    ArticleListActivity$4$5$1$1(ArticleListActivity$4$5$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onFollowResult(boolean success, String message) {

    }

    @Override
    public void onUnfollowResult(boolean success, String message) {
        // This reads the row's is_followed when the result arrives, not a captured copy. 2 becomes
        // 0, 3 becomes 1, and anything else stays. Nothing changes unless success is true.
        if (!success) {
            return;
        }
        if (this$3.this$2.val$data.getIs_followed() == 2) {
            ((CommentListBean.Data) this$3.this$2.val$adapter.getItem(this$3.this$2.val$position)).setIs_followed(0);
        } else if (this$3.this$2.val$data.getIs_followed() == 3) {
            ((CommentListBean.Data) this$3.this$2.val$adapter.getItem(this$3.this$2.val$position)).setIs_followed(1);
        }
        FollowStateUpdater updater = new FollowStateUpdater();
        updater.unfollow(this$3.this$2.val$adapter, this$3.this$2.val$data.getEntity_user_info().getId());
    }
}
