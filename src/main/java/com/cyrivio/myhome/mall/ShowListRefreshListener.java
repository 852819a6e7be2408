/*
 * On pull-to-refresh, turns the spinner on and sends the presenter "all" with the activity's
 * current keyword, category and sort, so the reload keeps those filters.
 */
package com.cyrivio.myhome.mall;

import android.support.v4.widget.SwipeRefreshLayout;

class ShowListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ShowListActivity activity;

    ShowListRefreshListener(ShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.notifyMessage(new String[]{"all", activity.keyword, activity.category, activity.sort});
    }
}
