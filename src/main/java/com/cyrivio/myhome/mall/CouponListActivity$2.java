package com.cyrivio.myhome.mall;

class CouponListActivity$2 implements Runnable {
    final CouponListActivity this$0;

    CouponListActivity$2(CouponListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Turns the spinner on, then reloads with true.
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.presenter.requestCoupons(true);
    }
}
