/*
 * Turns on the refresh indicator first, then asks the activity's presenter to load data with true.
 */
package com.cyrivio.myhome.life;

class ArticleListRefreshTask implements Runnable {
    final ArticleListActivity activity;

    ArticleListRefreshTask(ArticleListActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.loadData(true);
    }
}
