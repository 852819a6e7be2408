/*
 * Handles the result of a follow request started from an article list row. On success it updates
 * the row's follow state from the captured followType, then hands the adapter and author id to
 * FollowStateUpdater.
 */
package com.cyrivio.myhome.life;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class ArticleListRowFollowListener implements FollowPresenter.FollowListener {
    final ArticleListRowChildClickListener clickListener;
    final int followType;
    final BaseQuickAdapter adapter;
    final int position;
    final CommentListBean.Data data;

    ArticleListRowFollowListener(ArticleListRowChildClickListener clickListener, int followType, BaseQuickAdapter adapter, int position, CommentListBean.Data data) {
        this.clickListener = clickListener;
        this.followType = followType;
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onFollowResult(boolean success, String message) {
        // Nothing changes unless the follow succeeded. The row moves from 0 to 2 or from 1 to 3 when
        // it did. Other captured values leave the row as it is.
        if (!success) {
            return;
        }
        // The row is fetched again from the adapter at position rather than through the captured
        // data object.
        if (followType == 0)
            ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(2);
        else if (followType == 1) {
            ((CommentListBean.Data) adapter.getItem(position)).setIs_followed(3);
        }
        // The updater runs only after a success and after the row's own state has changed.
        FollowStateUpdater updater = new FollowStateUpdater();
        updater.follow(adapter, data.getEntity_user_info().getId());
    }

    /**
     * Unfollow results are ignored by this listener.
     */
    @Override
    public void onUnfollowResult(boolean success, String message) {
    }
}
