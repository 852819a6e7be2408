/*
 * Completes a follow started from ArticleListChildClickListener for is_followed 0 or 1. On success
 * it advances the clicked item's is_followed and has FollowToggler update the adapter for the same
 * author.
 */
package com.cyrivio.myhome.life;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.FollowTextPresenter;
import com.cyrivio.myhome.life.follow.FollowToggler;

class ArticleListFollowResultListener implements FollowTextPresenter.FollowResultListener {
    final ArticleListChildClickListener owner;
    /**
     * This is the is_followed value captured at click time, not re-read from Data.
     */
    final int followed;
    final BaseQuickAdapter adapter;
    final int position;
    final CommentListBean.Data data;

    ArticleListFollowResultListener(ArticleListChildClickListener owner, int followed, BaseQuickAdapter adapter, int position, CommentListBean.Data data) {

        this.owner = owner;
        this.followed = followed;
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onFollowed(boolean result, String message) {
        if (!result) {
            return;
        }
        // Maps 0 to 2 and 1 to 3. Any other captured value leaves the item unchanged, but
        // FollowToggler still runs.
        if (followed == 0) {
            ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(2);
        } else if (followed == 1) {
            ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(3);
        }
        FollowToggler followToggler = new FollowToggler();
        followToggler.follow(adapter, data.getEntity_user_info().getId());

    }

    @Override
    public void onUnfollowed(boolean result, String message) {

    }
}
