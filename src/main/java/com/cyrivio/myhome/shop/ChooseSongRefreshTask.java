/*
 * Runnable that shows the activity's refresh indicator and then asks the presenter to load songs
 * with true as the flag.
 */
package com.cyrivio.myhome.shop;

class ChooseSongRefreshTask implements Runnable {
    final ChooseSongActivity activity;

    ChooseSongRefreshTask(ChooseSongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.loadSongs(true);
    }
}
