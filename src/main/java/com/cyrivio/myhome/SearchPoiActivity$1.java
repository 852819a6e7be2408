package com.cyrivio.myhome;

class SearchPoiActivity$1 implements Runnable {
    final SearchPoiActivity activity;

    SearchPoiActivity$1(SearchPoiActivity activity) {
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
