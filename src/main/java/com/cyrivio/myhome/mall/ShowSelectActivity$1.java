package com.cyrivio.myhome.mall;

import android.support.v4.widget.SwipeRefreshLayout;

class ShowSelectActivity$1 implements SwipeRefreshLayout.OnRefreshListener {
    final ShowSelectActivity this$0;

    ShowSelectActivity$1(ShowSelectActivity showSelectActivity) {
        this.this$0 = showSelectActivity;
    }

    @Override
    public void onRefresh() {
        this.this$0.refreshLayout.setRefreshing(true);
        // Refresh always reloads "all" with an empty keyword, category and sort, ignoring any
        // earlier input.
        this.this$0.presenter.notifyMessage(new String[]{"all", "", "", ""});
    }
}
