/*
 * Share-popup callback for one row: when the popup reports a new collect state, it writes that
 * value into the row's data object captured at tap time.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.SharePopup;

class ArticleListCollectCallback implements SharePopup.ShareCallback {
    final ArticleListRowChildClickListener clickListener;
    final CommentListBean.Data data;

    ArticleListCollectCallback(ArticleListRowChildClickListener clickListener, CommentListBean.Data data) {
        this.clickListener = clickListener;
        this.data = data;
    }

    @Override
    public void onCollectChanged(int collection) {
        data.setCollection(collection);
    }
}
