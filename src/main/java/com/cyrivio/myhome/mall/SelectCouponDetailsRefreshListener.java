package com.cyrivio.myhome.mall;

import android.support.v4.widget.SwipeRefreshLayout;

class SelectCouponDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SelectCouponDetails activity;

    SelectCouponDetailsRefreshListener(SelectCouponDetails activity) {
        this.activity = activity;
    }

    /**
     * Pull-to-refresh reloads with the current status, using the same call as
     * SelectCouponDetailsRefreshStarter.
     */
    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.requestCoupons(true);
    }
}
