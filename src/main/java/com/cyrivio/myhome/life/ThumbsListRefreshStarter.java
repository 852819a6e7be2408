/*
 * Turns on the thumbs list's refresh spinner, then asks listPresenter to load the list with true
 * passed.
 */
package com.cyrivio.myhome.life;

class ThumbsListRefreshStarter implements Runnable {
    final ThumbsListActivity activity;

    ThumbsListRefreshStarter(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.listPresenter.loadThumbsList(true);
    }
}
