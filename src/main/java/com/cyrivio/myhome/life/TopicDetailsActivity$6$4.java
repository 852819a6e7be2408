/*
 * Copies the collect state reported by the bottom menu into the row's data, so the row's
 * collection value matches what the menu last reported.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.BottomMenu;

class TopicDetailsActivity$6$4 implements BottomMenu.CollectStateListener {
    final TopicDetailsActivity$6 parent;
    final CommentListBean.Data data;

    TopicDetailsActivity$6$4(TopicDetailsActivity$6 parent, CommentListBean.Data data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onCollectStateChanged(int collectState) {
        data.setCollection(collectState);
    }
}
