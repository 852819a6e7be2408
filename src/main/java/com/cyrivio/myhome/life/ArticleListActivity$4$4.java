package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.SharePopup;

class ArticleListActivity$4$4 implements SharePopup.ShareCallback {
    final /* synthetic */ ArticleListActivity$4 this$1;
    final /* synthetic */ CommentListBean.Data val$data;

    ArticleListActivity$4$4(ArticleListActivity$4 this$1, CommentListBean.Data val$data) {
        this.this$1 = this$1;
        this.val$data = val$data;
    }

    @Override
    public void onCollectChanged(int collection) {
        val$data.setCollection(collection);
    }
}
