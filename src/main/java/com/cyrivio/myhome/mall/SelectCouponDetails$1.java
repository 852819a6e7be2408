package com.cyrivio.myhome.mall;

class SelectCouponDetails$1 implements Runnable {
    final SelectCouponDetails this$0;

    SelectCouponDetails$1(SelectCouponDetails selectCouponDetails) {
        this.this$0 = selectCouponDetails;
    }

    @Override
    public void run() {
        // The spinner is switched on here so that this load looks the same as a pull-to-refresh.
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.presenter.requestCoupons(true);
    }
}
