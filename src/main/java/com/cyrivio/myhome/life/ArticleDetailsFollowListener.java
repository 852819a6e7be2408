/*
 * Receives the result of a follow request started from the article details page. On success it
 * moves the activity's followState to its followed value and redraws the follow button through
 * CommonViewHelper. Unfollow results are ignored here, since ArticleDetailsUnfollowListener
 * handles them.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;

class ArticleDetailsFollowListener implements FollowPresenter.FollowListener {
    final ArticleDetailsFollowProfileCheck profileCheck;

    ArticleDetailsFollowListener(ArticleDetailsFollowProfileCheck profileCheck) {
        this.profileCheck = profileCheck;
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
        if (this.profileCheck.clickListener.activity.followState == 0) {
            this.profileCheck.clickListener.activity.followState = 2;
        } else if (this.profileCheck.clickListener.activity.followState == 1) {
            this.profileCheck.clickListener.activity.followState = 3;
        }
        // Also runs when followState was neither 0 nor 1, so the button is redrawn with the
        // unchanged state.
        CommonViewHelper.setFollowState(this.profileCheck.clickListener.activity.followStateView, this.profileCheck.clickListener.activity.followState);
    }

    @Override
    public void onUnfollowResult(boolean isSuccess, String error) {
    }
}
