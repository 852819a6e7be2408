/*
 * Opens the coupon detail screen for the tapped coupon. The coupon's ticket relation id is sent as
 * the extra couponId in string form, because concatenating it with an empty string turns it into
 * text.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.mall.bean.CouponListBean;

class CouponListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CouponListActivity activity;

    CouponListItemClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CouponListBean.Ticket_list couponBean = (CouponListBean.Ticket_list) adapter.getItem(position);
        activity.startActivity(new Intent(activity, CouponDetailsActivity.class)
                .putExtra("couponId", "" + couponBean.getTicket_relation_id()));
    }
}
