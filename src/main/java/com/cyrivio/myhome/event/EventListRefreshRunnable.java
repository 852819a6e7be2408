/*
 * Reloads EventListActivity's list: it turns on the refresh indicator, then calls the presenter's
 * getList with true and the activity's storeId.
 */
package com.cyrivio.myhome.event;

/**
 * 刷新
 */
class EventListRefreshRunnable implements Runnable {
    final EventListActivity owner;

    EventListRefreshRunnable(EventListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(true);
        owner.presenter.getList(true, owner.storeId);
    }
}
