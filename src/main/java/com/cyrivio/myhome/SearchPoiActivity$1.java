package com.cyrivio.myhome;

class SearchPoiActivity$1 implements Runnable {
    final SearchPoiActivity activity;

    SearchPoiActivity$1(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        // Shows the spinner and also disables pulling, so a pull cannot start a second refresh.
        activity.refreshLayout.setEnabled(false);
    }
}
