/*
 * Runnable that starts a refresh of the coupon selection: it turns the spinner on, then has the
 * presenter request coupons, passing true.
 */
package com.cyrivio.myhome.mall;

class SelectCouponDetailsRefreshStarter implements Runnable {
    final SelectCouponDetails activity;

    SelectCouponDetailsRefreshStarter(SelectCouponDetails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.requestCoupons(true);
    }
}
