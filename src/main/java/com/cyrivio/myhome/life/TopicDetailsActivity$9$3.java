package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.SharePopup;

class TopicDetailsActivity$9$3 implements SharePopup.ShareCallback {
    final TopicDetailsActivity$9 this$1;
    final CommentListBean.Data val$data;

    TopicDetailsActivity$9$3(TopicDetailsActivity$9 topicDetailsActivity$9, CommentListBean.Data data) {
        this.this$1 = topicDetailsActivity$9;
        this.val$data = data;
    }

    @Override
    public void onCollectChanged(int i) {
        // This keeps the row's bean in step with the collection state the share popup reports.
        this.val$data.setCollection(i);
    }
}
