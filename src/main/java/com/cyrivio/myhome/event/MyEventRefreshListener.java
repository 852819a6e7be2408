/*
 * On pull-to-refresh in the my-events screen, asks the activity to fetch its data again.
 */
package com.cyrivio.myhome.event;

import android.support.v4.widget.SwipeRefreshLayout;

class MyEventRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyEventActivity activity;

    MyEventRefreshListener(MyEventActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.fetchData();
    }
}
