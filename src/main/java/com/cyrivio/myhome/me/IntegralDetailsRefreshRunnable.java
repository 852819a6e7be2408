/*
 * Starts a forced reload of the integral details list, turning on the refresh spinner before the
 * presenter is called.
 */
package com.cyrivio.myhome.me;

class IntegralDetailsRefreshRunnable implements Runnable {

    final IntegralDetailsListActivity activity;

    IntegralDetailsRefreshRunnable(IntegralDetailsListActivity integralActivity) {
        this.activity =integralActivity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.presenter.loadIntegralList(true);
    }
}
