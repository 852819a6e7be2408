/*
 * Runnable that shows the refresh indicator before calling the activity's loadData, so the spinner
 * is already visible while data loads.
 */
package com.cyrivio.myhome.life;

class ArticleDetailsActivity$18 implements Runnable {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$18(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.loadData();
    }
}
