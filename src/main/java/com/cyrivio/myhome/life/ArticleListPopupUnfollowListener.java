/*
 * Result listener for an unfollow confirmed from the share popup. It reaches the row data, adapter
 * and position through the confirm listener and the popup click listener that created it, so it
 * sees the row as it is when the server answers. Only the unfollow result is acted on.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.FollowPresenter;
import com.cyrivio.myhome.life.share.FollowStateUpdater;

class ArticleListPopupUnfollowListener implements FollowPresenter.FollowListener {
    final ArticleListPopupConfirmUnfollowListener confirmListener;

    ArticleListPopupUnfollowListener(ArticleListPopupConfirmUnfollowListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onFollowResult(boolean success, String message) {

    }

    @Override
    public void onUnfollowResult(boolean success, String message) {
        // This reads the row's is_followed when the result arrives, not a captured copy. 2 becomes
        // 0, 3 becomes 1, and anything else stays. Nothing changes unless success is true.
        if (!success) {
            return;
        }
        if (confirmListener.unfollowClick.data.getIs_followed() == 2) {
            ((CommentListBean.Data) confirmListener.unfollowClick.adapter.getItem(confirmListener.unfollowClick.position)).setIs_followed(0);
        } else if (confirmListener.unfollowClick.data.getIs_followed() == 3) {
            ((CommentListBean.Data) confirmListener.unfollowClick.adapter.getItem(confirmListener.unfollowClick.position)).setIs_followed(1);
        }
        // Reached only after a successful unfollow and after the row's is_followed has been
        // rewritten; the updater gets the whole adapter and the author's user id.
        FollowStateUpdater updater = new FollowStateUpdater();
        updater.unfollow(confirmListener.unfollowClick.adapter, confirmListener.unfollowClick.data.getEntity_user_info().getId());
    }
}
