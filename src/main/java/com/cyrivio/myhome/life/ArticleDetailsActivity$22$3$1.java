package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;

class ArticleDetailsActivity$22$3$1 implements FollowPresenter.FollowListener {
    final ArticleDetailsActivity$22$3 this$1;

    ArticleDetailsActivity$22$3$1(ArticleDetailsActivity$22$3 this$1) {
        this.this$1 = this$1;
    }

    /**
     * Does nothing when the follow did not succeed. State 0 becomes 2 and 1 becomes 3. Any other state
     * leaves followState unchanged.
     */
    @Override
    public void onFollowResult(boolean isSuccess, String error) {
        if (!isSuccess) {
            return;
        }
        if (this.this$1.this$0.this$0.followState == 0) {
            this.this$1.this$0.this$0.followState = 2;
        } else if (this.this$1.this$0.this$0.followState == 1) {
            this.this$1.this$0.this$0.followState = 3;
        }
        CommonViewHelper.setFollowState(this.this$1.this$0.this$0.followStateView, this.this$1.this$0.this$0.followState);
    }

    @Override
    public void onUnfollowResult(boolean isSuccess, String error) {
    }
}
