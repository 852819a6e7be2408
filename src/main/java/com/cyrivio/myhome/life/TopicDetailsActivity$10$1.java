package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class TopicDetailsActivity$10$1 implements ThumbsUpPresenter.ThumbsUpListener {
    final TopicDetailsActivity$10 this$1;
    final CommentListBean.Data val$data;

    TopicDetailsActivity$10$1(TopicDetailsActivity$10 topicDetailsActivity$10, CommentListBean.Data data) {
        this.this$1 = topicDetailsActivity$10;
        this.val$data = data;
    }

    @Override
    public void onResult(boolean z) {
        // Only a successful result flips is_thumbed: 0 becomes 1 and any other value becomes 0. On
        // failure the bean keeps its old state.
        if (z) {
            if (this.val$data.getIs_thumbed() == 0) {
                this.val$data.setIs_thumbed(1);
            } else {
                this.val$data.setIs_thumbed(0);
            }
        }
    }
}
