/*
 * Shows the refresh spinner on the article details activity, then has its presenter load the
 * article, packaged as a Runnable for later execution.
 */
package com.cyrivio.myhome.life;

class ArticleDetailsRefreshStarter implements Runnable {
    final ArticleDetailsActivity activity;

    ArticleDetailsRefreshStarter(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.presenter.loadArticle();
    }
}
