/*
 * Scroll listener whose two callbacks only forward to the base RecyclerView.OnScrollListener, so
 * attaching it changes nothing about scrolling; it keeps a reference to the activity.
 */
package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;

class ArticleDetailsActivity$2 extends RecyclerView.OnScrollListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$2(ArticleDetailsActivity activity) {
        this.activity = activity;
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
