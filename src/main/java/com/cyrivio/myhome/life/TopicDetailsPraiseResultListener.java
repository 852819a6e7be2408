/*
 * Flips a topic moment's liked flag after a successful like request; a failed request leaves it as
 * it was.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class TopicDetailsPraiseResultListener implements ThumbsUpPresenter.ThumbsUpListener {
    final TopicDetailsPraiseListener owner;
    final CommentListBean.Data data;

    TopicDetailsPraiseResultListener(TopicDetailsPraiseListener owner, CommentListBean.Data data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            // Only 0 counts as not liked: 0 becomes 1, and any other value, such as 1, becomes 0.
            if (data.getIs_thumbed() == 0) {
                data.setIs_thumbed(1);
            } else {
                data.setIs_thumbed(0);
            }
        }
    }
}
