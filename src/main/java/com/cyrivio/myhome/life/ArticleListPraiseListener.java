/*
 * Finishes a praise request started by a child click. It re-enables the clicked view whatever the
 * outcome, and on success it flips is_thumbed on the item's Data.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.follow.PraiseWidget;

class ArticleListPraiseListener implements PraiseWidget.PraiseListener {
    final ArticleListChildClickListener owner;
    final View view;
    final CommentListBean.Data data;

    ArticleListPraiseListener(ArticleListChildClickListener owner, View view, CommentListBean.Data data) {

        this.owner = owner;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onResult(boolean state) {
        // The view is re-enabled before the state check, so a failed request does not leave the
        // button disabled.
        this.view.setEnabled(true);
        if (state) {
            if (data.getIs_thumbed() == 0) {
                data.setIs_thumbed(1);
            } else {
                data.setIs_thumbed(0);
            }
        }
    }
}
