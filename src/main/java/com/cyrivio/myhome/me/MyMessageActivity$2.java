package com.cyrivio.myhome.me;

/**
 * Shows the refresh indicator before loadData(true) starts.
 */
class MyMessageActivity$2
        implements Runnable {
    final MyMessageActivity activity;

    MyMessageActivity$2(MyMessageActivity paramMyMessageActivity) {
        activity = paramMyMessageActivity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.loadNoticeList(true);
    }
}
