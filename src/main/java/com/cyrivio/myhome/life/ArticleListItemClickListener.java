/*
 * Opens ArticleDetailsActivity for the tapped row and passes the item's entity id as an int under
 * lifeDetailid.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;

/**
 * 条目点击事件
 */
class ArticleListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ArticleListActivity activity;

    ArticleListItemClickListener(ArticleListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        CommentListBean.Data mData = (CommentListBean.Data) baseQuickAdapter.getItem(i);
        // Integer.parseInt throws NumberFormatException on a non-numeric id. Unlike the
        // comment-icon path, the entity type is not checked here.
        activity.startActivity(new Intent(activity.context, ArticleDetailsActivity.class)
                .putExtra("lifeDetailid", Integer.parseInt(mData.getEntity_id())));
    }
}
