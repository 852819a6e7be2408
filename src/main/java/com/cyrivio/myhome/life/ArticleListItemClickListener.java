package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.c.a.a.a.b_2;
import com.cyrivio.myhome.life.bean.CommentListBean;

/**
 * 条目点击事件
 */
class ArticleListItemClickListener implements b_2.c_2 {
    final ArticleListActivity activity;

    ArticleListItemClickListener(ArticleListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void c(b_2 baseQuickAdapter, View view, int i) {
        CommentListBean.Data mData = (CommentListBean.Data) baseQuickAdapter.c(i);
        activity.startActivity(new Intent(activity.context, ArticleDetailsActivity.class)
                .putExtra("lifeDetailid", Integer.parseInt(mData.getEntity_id())));
    }
}
