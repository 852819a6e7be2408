/*
 * Opens the article detail screen when a whole row is tapped. The row's data item is read from the
 * adapter, and its entity id, parsed to an int, is passed as the lifeDetailid extra. A non-numeric
 * id makes Integer.parseInt throw.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;

class ArticleListRowClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ArticleListActivity screen;

    ArticleListRowClickListener(ArticleListActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentListBean.Data bean = (CommentListBean.Data) adapter.getItem(position);
        this.screen.startActivity(new Intent(this.screen.activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", Integer.parseInt(bean.getEntity_id())));
    }
}
