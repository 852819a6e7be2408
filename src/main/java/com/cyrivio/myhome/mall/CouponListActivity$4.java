package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.b.a.a.a.b_2;
import com.cyrivio.myhome.mall.bean.CouponListBean;

class CouponListActivity$4 implements b_2.c_2 {
    final CouponListActivity this$0;

    CouponListActivity$4(CouponListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(b_2 adapter, View view, int position) {
        // The item is cast to Ticket_list. Its relation id goes as a string extra "couponId" to
        // the details screen.
        CouponListBean.Ticket_list couponBean = (CouponListBean.Ticket_list) adapter.c(position);
        this.this$0.startActivity(new Intent(this.this$0, CouponDetailsActivity.class)
                .putExtra("couponId", "" + couponBean.getTicket_relation_id()));
    }
}
