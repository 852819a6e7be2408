package com.cyrivio.myhome;

class SearchPoiRefreshStarter implements Runnable {
    final SearchPoiActivity activity;

    SearchPoiRefreshStarter(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Disables pulling, so a pull cannot start a second refresh, and then shows the spinner
        // (disabling afterwards would reset the layout and hide it).
        activity.refreshLayout.setEnabled(false);
        activity.refreshLayout.setRefreshing(true);
    }
}
