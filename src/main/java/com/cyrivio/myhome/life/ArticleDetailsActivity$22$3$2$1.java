package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;

class ArticleDetailsActivity$22$3$2$1 implements FollowPresenter.FollowListener {
    final ArticleDetailsActivity$22$3$2 this$2;

    ArticleDetailsActivity$22$3$2$1(ArticleDetailsActivity$22$3$2 this$2) {
        this.this$2 = this$2;
    }

    /**
     * On success, maps back: 2 becomes 0 and 3 becomes 1. Here followState
     * itself is updated.
     */
    @Override
    public void onUnfollowResult(boolean isSuccess, String error) {
        if (!isSuccess) {
            return;
        }
        if (this.this$2.this$1.this$0.this$0.followState == 2) {
            this.this$2.this$1.this$0.this$0.followState = 0;
        } else if (this.this$2.this$1.this$0.this$0.followState == 3) {
            this.this$2.this$1.this$0.this$0.followState = 1;
        }
        CommonViewHelper.setFollowState(this.this$2.this$1.this$0.this$0.followStateView, this.this$2.this$1.this$0.this$0.followState);
    }

    @Override
    public void onFollowResult(boolean isSuccess, String error) {
    }
}
