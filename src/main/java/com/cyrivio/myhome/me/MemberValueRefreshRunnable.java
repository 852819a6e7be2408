/*
 * Starts a forced reload of the member value list, turning on the refresh spinner before the
 * presenter is called.
 */
package com.cyrivio.myhome.me;

class MemberValueRefreshRunnable implements Runnable {

    final MemberValueActivity activity;

    MemberValueRefreshRunnable(MemberValueActivity memberValueActivity) {
        this.activity=memberValueActivity;
    }

    @Override
    public void run() {
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.presenter.loadMemberValueList(true);
    }
}
