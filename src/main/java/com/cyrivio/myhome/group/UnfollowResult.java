/*
 * Applies a successful unfollow: followState 2 drops to 0 and 3 drops to 1, other values stay, and
 * the button is redrawn. Failures and follow callbacks do nothing.
 */
package com.cyrivio.myhome.group;

import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.CommonViewHelper;

class UnfollowResult implements FollowPresenter.FollowListener {
    private final UnfollowDialogClick click;

    UnfollowResult(UnfollowDialogClick click) {
        this.click = click;
    }

    @Override
    public void onFollowResult(boolean isSuccess, String msg) {

    }

    @Override
    public void onUnfollowResult(boolean isSuccess, String msg) {
        if (!isSuccess) {
            return;
        }
        // Unlike FollowResult, this changes only followState and leaves articleData's is_follow as
        // it was.
        if (click.callback.parent.activity.followState == 2) {
            click.callback.parent.activity.followState = 0;
        } else if (click.callback.parent.activity.followState == 3) {
            click.callback.parent.activity.followState = 1;
        }
        CommonViewHelper.setFollowState(click.callback.parent.activity.followTextView, click.callback.parent.activity.followState);
    }

}
