package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.mall.bean.CouponListBean;

class CouponListActivity$4 implements BaseQuickAdapter.OnItemClickListener {
    final CouponListActivity this$0;

    CouponListActivity$4(CouponListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is cast to Ticket_list. Its relation id goes as a string extra "couponId" to
        // the details screen.
        CouponListBean.Ticket_list couponBean = (CouponListBean.Ticket_list) adapter.getItem(position);
        this.this$0.startActivity(new Intent(this.this$0, CouponDetailsActivity.class)
                .putExtra("couponId", "" + couponBean.getTicket_relation_id()));
    }
}
