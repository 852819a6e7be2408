package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;

class ArticleListActivity$3 implements BaseQuickAdapter.OnItemClickListener {
    final /* synthetic */ ArticleListActivity this$0;

    ArticleListActivity$3(ArticleListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentListBean.Data bean = (CommentListBean.Data) adapter.getItem(position);
        // The cast assumes the row holds CommentListBean.Data. parseInt throws
        // NumberFormatException when the entity id is not a plain integer.
        this.this$0.startActivity(new Intent(this.this$0.activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(bean.getEntity_id())));
    }
}
