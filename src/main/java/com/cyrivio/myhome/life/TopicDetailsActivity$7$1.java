/*
 * Handles a praise result for a row's data: on success is_thumbed flips, 0 becoming 1 and any
 * other value becoming 0, and on failure nothing changes.
 */
package com.cyrivio.myhome.life;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.PraiseWidget;

class TopicDetailsActivity$7$1 implements PraiseWidget.PraiseListener {
    final TopicDetailsActivity$7 parent;
    final CommentListBean.Data data;

    TopicDetailsActivity$7$1(TopicDetailsActivity$7 parent, CommentListBean.Data data) {
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onResult(boolean result) {
        if (result) {
            if (data.getIs_thumbed() == 0) {
                data.setIs_thumbed(1);
            } else {
                data.setIs_thumbed(0);
            }
        }
    }
}
