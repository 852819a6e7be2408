/*
 * On a pull-to-refresh of the coupon list, turns the activity's spinner on and has its presenter
 * request coupons again, passing true.
 */
package com.cyrivio.myhome.mall;

import android.support.v4.widget.SwipeRefreshLayout;

class CouponListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CouponListActivity activity;

    CouponListRefreshListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.requestCoupons(true);
    }
}
