package com.cyrivio.myhome.me;

class IntegralDetailsListActivity$2 implements Runnable {

    final IntegralDetailsListActivity activity;

    IntegralDetailsListActivity$2(IntegralDetailsListActivity integralActivity) {
        this.activity =integralActivity;
    }

    @Override
    public void run() {
        // The spinner is shown before loadData(true), so the load starts visibly refreshing.
        this.activity.refreshLayout.setRefreshing(true);
        this.activity.presenter.loadIntegralList(true);
    }
}
