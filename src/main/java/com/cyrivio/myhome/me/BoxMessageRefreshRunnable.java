/*
 * Starts a forced reload of the box list for the activity's current box type, turning on the
 * refresh spinner before the presenter is called.
 */
package com.cyrivio.myhome.me;

class BoxMessageRefreshRunnable implements Runnable {

    final BoxMessageActivity activity;

    BoxMessageRefreshRunnable(BoxMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.presenter.loadBoxList(true, this.activity.boxType);
    }
}
