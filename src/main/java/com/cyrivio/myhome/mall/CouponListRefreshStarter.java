/*
 * Runnable that starts a coupon-list refresh from code: it turns the spinner on, then asks the
 * presenter for coupons, passing true.
 */
package com.cyrivio.myhome.mall;

class CouponListRefreshStarter implements Runnable {
    final CouponListActivity activity;

    CouponListRefreshStarter(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.requestCoupons(true);
    }
}
