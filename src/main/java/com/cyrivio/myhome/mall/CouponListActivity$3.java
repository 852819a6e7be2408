package com.cyrivio.myhome.mall;

import android.support.v4.widget.SwipeRefreshLayout;

class CouponListActivity$3 implements SwipeRefreshLayout.OnRefreshListener {
    final CouponListActivity this$0;

    CouponListActivity$3(CouponListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onRefresh() {
        // Same steps as the initial-load runnable: spinner on, then reload coupons with true.
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.presenter.requestCoupons(true);
    }
}
