/*
 * Receives the unfollow result. On success it returns the activity's followState from its followed
 * value to the matching unfollowed one, then redraws the follow button. It reaches the activity
 * through the confirm listener, the profile check and the click listener in turn.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;

class ArticleDetailsUnfollowListener implements FollowPresenter.FollowListener {
    final ArticleDetailsUnfollowConfirmListener confirmListener;

    ArticleDetailsUnfollowListener(ArticleDetailsUnfollowConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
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
        if (this.confirmListener.profileCheck.clickListener.activity.followState == 2) {
            this.confirmListener.profileCheck.clickListener.activity.followState = 0;
        } else if (this.confirmListener.profileCheck.clickListener.activity.followState == 3) {
            this.confirmListener.profileCheck.clickListener.activity.followState = 1;
        }
        // Reached for any successful result, so a state other than 2 or 3 is redrawn unchanged.
        CommonViewHelper.setFollowState(this.confirmListener.profileCheck.clickListener.activity.followStateView, this.confirmListener.profileCheck.clickListener.activity.followState);
    }

    @Override
    public void onFollowResult(boolean isSuccess, String error) {
    }
}
