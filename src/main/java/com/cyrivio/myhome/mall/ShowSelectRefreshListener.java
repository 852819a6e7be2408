/*
 * On pull-to-refresh, turns the spinner on and sends the presenter "all" with three empty strings,
 * so there is no keyword, category or sort.
 */
package com.cyrivio.myhome.mall;

import android.support.v4.widget.SwipeRefreshLayout;

class ShowSelectRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ShowSelectActivity activity;

    ShowSelectRefreshListener(ShowSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.notifyMessage(new String[]{"all", "", "", ""});
    }
}
