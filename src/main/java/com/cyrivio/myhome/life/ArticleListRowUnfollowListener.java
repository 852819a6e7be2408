/*
 * Result listener for an unfollow confirmed from the row's own dialog. It holds only its confirm
 * listener, and takes from it the follow type captured at tap time, the adapter, the position and
 * the row data. A follow result does nothing.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class ArticleListRowUnfollowListener implements FollowPresenter.FollowListener {
    final ArticleListConfirmUnfollowListener confirmListener;

    ArticleListRowUnfollowListener(ArticleListConfirmUnfollowListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFollowResult(boolean success, String message) {

    }

    @Override
    public void onUnfollowResult(boolean success, String message) {
        if (!success) {
            return;
        }
        // This is the reverse of the follow mapping: 2 becomes 0 and 3 becomes 1. It uses the type
        // captured when the dialog opened, not the row's current value.
        if (confirmListener.followType == 2) {
            ((CommentListBean.Data) confirmListener.adapter.getItem(confirmListener.position)).setIs_followed(0);
        } else if (confirmListener.followType == 3) {
            ((CommentListBean.Data) confirmListener.adapter.getItem(confirmListener.position)).setIs_followed(1);
        }
        // Reached only after a successful unfollow and after the row's is_followed has been
        // rewritten; the updater is given the whole adapter and the author's id.
        FollowStateUpdater updater = new FollowStateUpdater();
        updater.unfollow(confirmListener.adapter, confirmListener.data.getEntity_user_info().getId());
    }
}
