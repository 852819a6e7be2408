/*
 * Handles the result of a praise request started from a list row by re-enabling the tapped view
 * and flipping the row's thumbed flag.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.PraiseWidget;

class TopicDetailsActivity$6$1 implements PraiseWidget.PraiseListener {
    final TopicDetailsActivity$6 parent;
    final View view;
    final CommentListBean.Data data;

    TopicDetailsActivity$6$1(TopicDetailsActivity$6 parent, View view, CommentListBean.Data data) {
        this.parent = parent;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onResult(boolean result) {
        // This runs on failure too, so the view disabled before the request is unlocked either
        // way.
        view.setEnabled(true);
        if (result) {
            if (data.getIs_thumbed() == 0) {
                data.setIs_thumbed(1);
            } else {
                data.setIs_thumbed(0);
            }
        }
    }
}
