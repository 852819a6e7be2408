/*
 * Follow result callback used when the article author is followed from the head row. On a
 * successful follow it moves is_follow to its followed value and redraws the follow button held in
 * val$view; a failed result leaves both untouched.
 */
package com.cyrivio.myhome.life;

import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.bean.ArticleDetailsBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;

class ArticleDetailsActivity$17$3 implements FollowTextPresenter.FollowResultListener {
    final ArticleDetailsActivity$17 this$1;
    final ArticleDetailsBean.Data val$data;
    final View val$view;

    ArticleDetailsActivity$17$3(ArticleDetailsActivity$17 this$1, ArticleDetailsBean.Data data, View view) {
        this.this$1 = this$1;
        this.val$data = data;
        this.val$view = view;
    }

    @Override
    public void onFollowed(boolean result, String message) {
        // On success, maps 0 to 2 and 1 to 3; any other value is kept. The button is then redrawn
        // from the resulting state.
        if (!result) {
            return;
        }
        if (this.val$data.getIs_follow() == 0) {
            this.val$data.setIs_follow(2);
        } else if (this.val$data.getIs_follow() == 1) {
            this.val$data.setIs_follow(3);
        }
        CommonViewHelper.setFollowState((TextView) this.val$view, this.val$data.getIs_follow());
    }

    /**
     * Unfollow results are ignored by this listener.
     */
    @Override
    public void onUnfollowed(boolean result, String message) {
    }
}
