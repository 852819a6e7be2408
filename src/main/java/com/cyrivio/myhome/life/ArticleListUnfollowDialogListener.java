/*
 * Handles the positive button of the dialog opened from the bottom menu's click listener. It
 * requests the change with the item's is_followed as read when the button is pressed, not when the
 * dialog opened.
 */
package com.cyrivio.myhome.life;

import android.content.DialogInterface;

import com.cyrivio.myhome.life.follow.FollowTextPresenter;

class ArticleListUnfollowDialogListener implements DialogInterface.OnClickListener {
final ArticleListAttentionClickListener owner;
final FollowTextPresenter presenter;

    ArticleListUnfollowDialogListener(ArticleListAttentionClickListener owner, FollowTextPresenter presenter) {
        this.owner = owner;
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        presenter.load(owner.data.getEntity_user_info().getId() + "", owner.data.getIs_followed(),
                new ArticleListUnfollowDialogResultListener(this));
    }
}
