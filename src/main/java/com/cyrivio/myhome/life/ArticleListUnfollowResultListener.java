/*
 * Completes the unfollow confirmed in ArticleListUnfollowClickListener. After a successful result
 * it steps the adapter item's is_followed back and calls FollowToggler.unfollow for the author.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.FollowToggler;

class ArticleListUnfollowResultListener implements FollowTextPresenter.FollowResultListener{
final ArticleListUnfollowClickListener owner;

    ArticleListUnfollowResultListener(ArticleListUnfollowClickListener owner) {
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
        // Uses the value captured when the dialog opened: 2 becomes 0 and 3 becomes 1. Any other
        // value is left as is, while the toggler still runs.
        if (owner.isFollowed == 2) {
            ((CommentListBean.Data) owner.adapter.getItem(owner.position)).setIs_followed(0);
        } else if (owner.isFollowed == 3) {
            ((CommentListBean.Data) owner.adapter.getItem(owner.position)).setIs_followed(1);
        }
        FollowToggler followToggler = new FollowToggler();
        followToggler.unfollow(owner.adapter, owner.data.getEntity_user_info().getId());

    }
}
