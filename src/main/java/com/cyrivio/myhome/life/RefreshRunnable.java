/*
 * Shows the refresh spinner on the thumbs list and asks its list presenter to load, passing true.
 */
package com.cyrivio.myhome.life;

class RefreshRunnable implements Runnable {
    final ThumbsListActivity activity;

    RefreshRunnable(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.swipeRefreshLayout.setRefreshing(true);
        activity.listPresenter.loadList(true);
    }
}
