/*
 * Runs after the login check for a follow tap. When logged in, it builds a FollowPresenter on the
 * stored follow button and either asks for confirmation, for followState 2 or 3, or follows
 * directly through FollowResult. When not logged in, it opens the login screen with request code
 * 13.
 */
package com.cyrivio.myhome.group;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

class FollowCallback implements CheckedChangeListener{
    /**
     * Package-visible so UnfollowDialogClick and the result handlers can reach the activity
     * through it.
     */
    final ChildClickListener parent;

    FollowCallback(ChildClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(boolean isLogin) {
        if(isLogin){
            // Draws on the tapped follow button ChildClickListener stored.
            FollowPresenter presenter = new FollowPresenter(parent.activity.followTextView);

            //已关注时先确认是否取消关注
            if (parent.activity.followState == 3 || parent.activity.followState == 2) {
                new CustomDialog.Builder(parent.activity)
                        .setMessageRes(R.string.msg_unfollow)
                        .setPositiveButton("", new UnfollowDialogClick(this,presenter))
                        .create(true)
                        .show();
            } else {
                // Sends the current followTargetId and followState, and FollowResult updates both
                // the state and the button afterwards.
                presenter.follow(parent.activity.followTargetId, parent.activity.followState,new FollowResult(this));
            }
        }else{
            AppSettingsHelper.startSplash(parent.activity, 13);
        }
    }

}
