package com.cyrivio.myhome.mall;

import android.support.v4.widget.SwipeRefreshLayout;

class SelectCouponDetails$2 implements SwipeRefreshLayout.OnRefreshListener {
    final SelectCouponDetails this$0;

    SelectCouponDetails$2(SelectCouponDetails selectCouponDetails) {
        this.this$0 = selectCouponDetails;
    }

    /**
     * Pull-to-refresh reloads with the current status, using the same call as
     * SelectCouponDetails$1.
     */
    @Override
    public void onRefresh() {
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.presenter.requestCoupons(true);
    }
}
