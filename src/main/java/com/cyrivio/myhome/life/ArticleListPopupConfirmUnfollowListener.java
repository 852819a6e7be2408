/*
 * Sends an unfollow request once the user confirms a dialog opened from the article list popup,
 * reading author id and follow state from the creating click listener's data.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.share.FollowPresenter;

class ArticleListPopupConfirmUnfollowListener implements DialogInterface.OnClickListener {
    final ArticleListPopupUnfollowClickListener unfollowClick;
    final FollowPresenter presenter;

    ArticleListPopupConfirmUnfollowListener(ArticleListPopupUnfollowClickListener unfollowClick, FollowPresenter presenter) {
        this.unfollowClick = unfollowClick;
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The follow state is read when the button is pressed, not when the dialog was built.
        presenter.follow("" + unfollowClick.data.getEntity_user_info().getId(), unfollowClick.data.getIs_followed(), new ArticleListPopupUnfollowListener(this));
    }
}
