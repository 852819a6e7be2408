/*
 * Flips the item's is_thumbed flag once a double-tap thumbs-up request reports success. A failed
 * result leaves Data unchanged.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ArticleListDoubleClickPraiseListener implements ThumbsUpPresenter.ThumbsUpListener {
final ArticleListDoubleClickCallback owner;
final CommentListBean.Data data;

    ArticleListDoubleClickPraiseListener(ArticleListDoubleClickCallback owner, CommentListBean.Data data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onResult(boolean state) {
        if (state) {
            if (data.getIs_thumbed() == 0) {
                data.setIs_thumbed(1);
            } else {
                // Any value other than 0, not only 1, becomes 0.
                data.setIs_thumbed(0);
            }
        }
    }
}
