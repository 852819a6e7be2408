/*
 * Acts on a profile check made before a follow action on the article details screen. A passing
 * check builds a FollowPresenter around the activity's follow-state view and either confirms
 * before unfollowing or follows at once. A failing check opens the profile completion screen
 * instead.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

class ArticleDetailsFollowProfileCheck implements CheckedChangeListener {
    final ArticleDetailsChildClickListener clickListener;

    ArticleDetailsFollowProfileCheck(ArticleDetailsChildClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            // The presenter is built before the branch so the unfollow confirm listener can reuse
            // it.
            FollowPresenter followPresenter = new FollowPresenter(this.clickListener.activity.followStateView);
            // States 2 and 3 mean already followed: ask before unfollowing
            if (this.clickListener.activity.followState == 3 || this.clickListener.activity.followState == 2) {
                new CustomDialog.Builder(this.clickListener.activity).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new ArticleDetailsUnfollowConfirmListener(this, followPresenter)).create(true).show();
            } else {
                // Any other state follows directly, sending the author id and current state, with
                // the result going to ArticleDetailsFollowListener.
                followPresenter.follow(this.clickListener.activity.authorId, this.clickListener.activity.followState, new ArticleDetailsFollowListener(this));
                return;
            }
            return;
        }
        // A false result skips following and starts the profile completion screen with the
        // argument 13.
        AppSettingsHelper.startPerfectProfile(this.clickListener.activity, 13);
    }
}
