/*
 * A scroll listener for the article details list that keeps a reference to its activity, though
 * neither scroll callback reads it.
 */
package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;

/**
 * Adds no behaviour: both callbacks only call the base implementations.
 */
class ArticleDetailsEmptyScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Set once in the constructor and not used by either override.
     */
    final ArticleDetailsActivity activity;

    ArticleDetailsEmptyScrollListener(ArticleDetailsActivity activity) {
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
