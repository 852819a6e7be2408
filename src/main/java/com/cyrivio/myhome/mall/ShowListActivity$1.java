package com.cyrivio.myhome.mall;

import android.support.v4.widget.SwipeRefreshLayout;

class ShowListActivity$1 implements SwipeRefreshLayout.OnRefreshListener {
    final ShowListActivity this$0;

    ShowListActivity$1(ShowListActivity showListActivity) {
        this.this$0 = showListActivity;
    }

    @Override
    public void onRefresh() {
        this.this$0.refreshLayout.setRefreshing(true);
        // Refresh reloads "all" with the current keyword, category and sort, so the filters
        // survive a pull-to-refresh.
        this.this$0.presenter.notifyMessage(new String[]{"all", this.this$0.keyword, this.this$0.category, this.this$0.sort});
    }
}
