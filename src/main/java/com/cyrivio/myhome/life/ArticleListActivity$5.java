/*
 * Opens the detail screen for a tapped row: onWhClick takes the row's data item from the enclosing
 * activity's adapter at the given position and starts ArticleDetailsActivity with the item's
 * entity id as the lifeDetailid extra.
 */
package com.cyrivio.myhome.life;

import android.content.Intent;
import android.view.View;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.cyrivio.myhome.life.bean.CommentListBean;

class ArticleListActivity$5 implements WhCallback.OnWhClickListener {
    final /* synthetic */ ArticleListActivity this$0;

    ArticleListActivity$5(ArticleListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onWhClick(View view, int position) {
        CommentListBean.Data data = (CommentListBean.Data) this$0.adapter.getItem(position);
        this$0.startActivity(new Intent(this$0.activity, ArticleDetailsActivity.class).putExtra("lifeDetailid", data.getEntity_id()));
    }
}
