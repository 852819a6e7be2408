/*
 * Applies a successful follow: articleData's is_follow goes from followState 0 to 2 and from 1 to
 * 3. followState then takes articleData's value, and the button is redrawn. Failures and unfollow
 * callbacks do nothing.
 */
package com.cyrivio.myhome.group;

import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;

class FollowResult implements FollowPresenter.FollowListener {
    private final FollowCallback callback;

    FollowResult(FollowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFollowResult(boolean isSuccess, String msg) {
        if (!isSuccess) {
            return;
        }
        // followState follows articleData, so the next tap on the button unfollows.
        if (callback.parent.activity.followState == 0) {
            // Example: with followState 1, articleData becomes 3 and so does followState. Any
            // other starting value leaves articleData unchanged, and followState copies whatever
            // it holds.
            callback.parent.activity.articleData.setIs_follow(2);
        } else if (callback.parent.activity.followState == 1) {
            callback.parent.activity.articleData.setIs_follow(3);
        }
        callback.parent.activity.followState = callback.parent.activity.articleData.getIs_follow();
        CommonViewHelper.setFollowState(callback.parent.activity.followTextView  , callback.parent.activity.articleData.getIs_follow());
    }

    @Override
    public void onUnfollowResult(boolean isSuccess, String msg) {

    }

}
