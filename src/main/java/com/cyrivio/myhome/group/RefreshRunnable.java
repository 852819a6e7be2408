/*
 * Shows the pull-to-refresh spinner, then asks the activity's presenter to load the article again.
 */
package com.cyrivio.myhome.group;

class RefreshRunnable implements Runnable {
    private final GroupArticleActivity activity;

    RefreshRunnable(GroupArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefresh.setRefreshing(true);
        activity.presenter.loadArticle();
    }
}
