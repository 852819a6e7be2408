/*
 * Posted from MyMessageActivity.onCreate, it turns on the pull-to-refresh indicator and asks the
 * presenter for a fresh list of notices.
 */
package com.cyrivio.myhome.me;

/**
 * Shows the refresh indicator before loadData(true) starts.
 */
class MyMessageRefreshRunnable
        implements Runnable {
    final MyMessageActivity activity;

    MyMessageRefreshRunnable(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.loadNoticeList(true);
    }
}
