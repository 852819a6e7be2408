/*
 * Copies the collection value reported by the share popup onto the moment's data, so the row shows
 * the new state; the owner is kept but not read.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.SharePopup;

class TopicDetailsCollectCallback implements SharePopup.ShareCallback {
    final TopicDetailsChildClickListener owner;
    final CommentListBean.Data data;

    TopicDetailsCollectCallback(TopicDetailsChildClickListener owner, CommentListBean.Data data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onCollectChanged(int collection) {
        data.setCollection(collection);
    }
}
