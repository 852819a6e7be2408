/*
 * Completes an unfollow started from the bottom-menu dialog. On success it steps the item's
 * is_followed back and has FollowToggler update the adapter for that author; a failed result
 * changes nothing.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.FollowToggler;

class ArticleListUnfollowDialogResultListener implements FollowTextPresenter.FollowResultListener {
final ArticleListUnfollowDialogListener owner;

    ArticleListUnfollowDialogResultListener(ArticleListUnfollowDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFollowed(boolean result, String message) {

    }

    @Override
    public void onUnfollowed(boolean result, String message) {
        if (!result) {
            return;
        }
        // is_followed is read from the Data held by ArticleListAttentionClickListener, and the
        // item at its position in the adapter is written. 2 becomes 0 and 3 becomes 1; other
        // values stay, though the toggler still runs.
        if (owner.owner.data.getIs_followed() == 2) {
            ((CommentListBean.Data) owner.owner.adapter.getItem(owner.owner.position)).setIs_followed(0);
        } else if (owner.owner.data.getIs_followed() == 3) {
            ((CommentListBean.Data) owner.owner.adapter.getItem(owner.owner.position)).setIs_followed(1);
        }
        FollowToggler followToggler = new FollowToggler();
        followToggler.unfollow(owner.owner.adapter, owner.owner.data.getEntity_user_info().getId());
    }
}
