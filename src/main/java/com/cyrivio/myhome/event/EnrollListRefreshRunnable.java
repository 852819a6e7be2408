/*
 * Shows the enroll list's refresh spinner and then asks listPresenter to load the list with the
 * flag set to true.
 */
package com.cyrivio.myhome.event;

class EnrollListRefreshRunnable implements Runnable {
    final EnrollListActivity activity;

    EnrollListRefreshRunnable(EnrollListActivity activity) {
        this.activity=activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.listPresenter.loadEnrollList(true);
    }
}
