package com.cyrivio.myhome.life;

import android.widget.TextView;

import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;

class ArticleDetailsActivity$17$4$1 implements FollowTextPresenter.FollowResultListener {
    final ArticleDetailsActivity$17$4 this$2;

    ArticleDetailsActivity$17$4$1(ArticleDetailsActivity$17$4 this$2) {
        this.this$2 = this$2;
    }

    /**
     * Follow results arrive through the direct path's listener, not this one.
     */
    @Override
    public void onFollowed(boolean result, String message) {
    }

    @Override
    public void onUnfollowed(boolean result, String message) {
        // On success, reverses the follow mapping: 2 returns to 0 and 3 to 1; other values stay, and the
        // button is redrawn from the result.
        if (result && this.this$2.val$data.getIs_follow() == 2) {
            this.this$2.val$data.setIs_follow(0);
        } else if (result && this.this$2.val$data.getIs_follow() == 3) {
            this.this$2.val$data.setIs_follow(1);
        }
        CommonViewHelper.setFollowState((TextView) this.this$2.val$view, this.this$2.val$data.getIs_follow());
    }
}
