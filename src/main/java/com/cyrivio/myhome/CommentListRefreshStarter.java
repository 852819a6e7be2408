/*
 * Shows the comment list's refresh spinner, then asks its presenter to load the first page.
 */
package com.cyrivio.myhome;

class CommentListRefreshStarter implements Runnable {
    final CommentListActivity activity;

    CommentListRefreshStarter(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.loadFirstPage();
    }
}
