package com.cyrivio.myhome.life;

import android.view.View;

import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.ThumbsUpPresenter;

class ArticleListActivity$4$1 implements ThumbsUpPresenter.ThumbsUpListener {
    final /* synthetic */ ArticleListActivity$4 this$1;
    final /* synthetic */ View val$view;
    final /* synthetic */ CommentListBean.Data val$data;

    ArticleListActivity$4$1(ArticleListActivity$4 this$1, View val$view, CommentListBean.Data val$data) {
        this.this$1 = this$1;
        this.val$view = val$view;
        this.val$data = val$data;
    }

    @Override
    public void onResult(boolean success) {
        // Re-enabled on every outcome, undoing the disable done before the praise request was
        // sent.
        val$view.setEnabled(true);
        // The local flag flips only on success: 0 becomes 1, and any other value becomes 0.
        if (success) {
            if (val$data.getIs_thumbed() == 0)
                val$data.setIs_thumbed(1);
            else
                val$data.setIs_thumbed(0);
        }
    }
}
