/*
 * Writes the collect state reported by the bottom menu back onto the list item's Data. The bean
 * then matches the state the menu reported.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.BottomMenu;

class ArticleListCollectStateListener implements BottomMenu.CollectStateListener {
final ArticleListChildClickListener owner;
final CommentListBean.Data data;

    ArticleListCollectStateListener(ArticleListChildClickListener owner, CommentListBean.Data data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onCollectStateChanged(int collectState) {
        data.setCollection(collectState);

    }
}
