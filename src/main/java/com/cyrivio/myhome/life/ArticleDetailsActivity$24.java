package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;

/**
 * Adds no behaviour: both callbacks only call the base implementations.
 */
class ArticleDetailsActivity$24 extends RecyclerView.OnScrollListener {
    final ArticleDetailsActivity this$0;

    ArticleDetailsActivity$24(ArticleDetailsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }
}
