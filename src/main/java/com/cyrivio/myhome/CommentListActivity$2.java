package com.cyrivio.myhome;

class CommentListActivity$2 implements Runnable {
    final CommentListActivity activity;

    CommentListActivity$2(CommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Turns the refresh indicator on before the load starts.
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.loadFirstPage();
    }
}
