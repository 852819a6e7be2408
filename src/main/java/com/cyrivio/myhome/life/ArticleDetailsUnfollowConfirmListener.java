/*
 * Positive-button handler of the unfollow confirmation dialog. It sends the unfollow through the
 * FollowPresenter built for the follow button and routes the result to
 * ArticleDetailsUnfollowListener.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class ArticleDetailsUnfollowConfirmListener implements DialogInterface.OnClickListener {
    final ArticleDetailsFollowProfileCheck profileCheck;
    final FollowPresenter followPresenter;

    ArticleDetailsUnfollowConfirmListener(ArticleDetailsFollowProfileCheck profileCheck, FollowPresenter followPresenter) {
        this.profileCheck = profileCheck;
        this.followPresenter = followPresenter;
    }

    /**
     * On confirmation, the current followState (2 or 3 on this path) is sent along with the
     * unfollow listener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same follow method serves the unfollow. The listener passed here acts only in
        // onUnfollowResult.
        this.followPresenter.follow(this.profileCheck.clickListener.activity.authorId, this.profileCheck.clickListener.activity.followState, new ArticleDetailsUnfollowListener(this));
    }
}
