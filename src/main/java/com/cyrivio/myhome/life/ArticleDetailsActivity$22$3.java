package com.cyrivio.myhome.life;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

/**
 * Follow toggle run after the profile check. On failure the profile flow starts with code 13.
 */
class ArticleDetailsActivity$22$3 implements CheckedChangeListener {
    final ArticleDetailsActivity$22 this$0;

    ArticleDetailsActivity$22$3(ArticleDetailsActivity$22 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        if (checked) {
            FollowPresenter followPresenter = new FollowPresenter(this.this$0.this$0.followStateView);
            // States 2 and 3 mean already followed: ask before unfollowing
            if (this.this$0.this$0.followState == 3 || this.this$0.this$0.followState == 2) {
                // The unfollow waits for the dialog's positive button. The presenter is handed to
                // that button, so it acts only then.
                new CustomDialog.Builder(this.this$0.this$0).setMessageRes(R.string.msg_unfollow).setPositiveButton("", new ArticleDetailsActivity$22$3$2(this, followPresenter)).create(Boolean.valueOf(true)).show();
            } else {
                // States 0 and 1 follow at once, without confirmation.
                followPresenter.follow(this.this$0.this$0.authorId, this.this$0.this$0.followState, new ArticleDetailsActivity$22$3$1(this));
                return;
            }
            return;
        }
        AppSettingsHelper.startPerfectProfile(this.this$0.this$0, 13);
    }
}
