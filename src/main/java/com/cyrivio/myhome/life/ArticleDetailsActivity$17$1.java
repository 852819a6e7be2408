/*
 * Praise result callback for a comment row: it re-enables the tapped view so it can be pressed
 * again and, on success, flips the comment's is_thumbed flag.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.PraiseWidget;

class ArticleDetailsActivity$17$1 implements PraiseWidget.PraiseListener {
    final ArticleDetailsActivity$17 this$1;
    final CommentListBean.Data val$data;
    final View val$view;

    ArticleDetailsActivity$17$1(ArticleDetailsActivity$17 this$1, View view, CommentListBean.Data data) {
        this.this$1 = this$1;
        this.val$view = view;
        this.val$data = data;
    }

    @Override
    public void onResult(boolean result) {
        this.val$view.setEnabled(true);
        if (result) {
            // Only 0 becomes 1; any other value, not just 1, becomes 0.
            if (this.val$data.getIs_thumbed() == 0) {
                this.val$data.setIs_thumbed(1);
            } else {
                this.val$data.setIs_thumbed(0);
            }
        }
    }
}
