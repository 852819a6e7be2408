/*
 * Handles the result of a thumbs-up request from an article list row: it re-enables the tapped
 * view and, on success, toggles the row's is_thumbed flag.
 */
package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ArticleListRowPraiseListener implements ThumbsUpPresenter.ThumbsUpListener {
    final ArticleListRowChildClickListener clickListener;
    final View view;
    final CommentListBean.Data data;

    ArticleListRowPraiseListener(ArticleListRowChildClickListener clickListener, View view, CommentListBean.Data data) {
        this.clickListener = clickListener;
        this.view = view;
        this.data = data;
    }

    @Override
    public void onResult(boolean success) {
        view.setEnabled(true);
        if (success) {
            // A value of 0 becomes 1, and any other value becomes 0.
            if (data.getIs_thumbed() == 0)
                data.setIs_thumbed(1);
            else
                data.setIs_thumbed(0);
        }
    }
}
