package com.cyrivio.myhome.life;

class ThumbsListActivity$2 implements Runnable {
    final ThumbsListActivity this$0;

    ThumbsListActivity$2(ThumbsListActivity thumbsListActivity) {
        this.this$0 = thumbsListActivity;
    }

    @Override
    public void run() {
        // The spinner is shown first, then the load starts.
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.listPresenter.loadThumbsList(true);
    }
}
