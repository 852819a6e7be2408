/*
 * Handles a tap on a coupon row. A row that is already selected is ignored. Any other tap selects
 * only that position through selectOnlyCoupon, then resets the activity's separate selected flag
 * and check icon to the unselected state.
 */
package com.cyrivio.myhome.mall;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CouponListBean;

class SelectCouponDetailsItemClickListener implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    final SelectCouponDetails activity;

    SelectCouponDetailsItemClickListener(SelectCouponDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        // Every adapter item is cast to Ticket_list, so the adapter must hold only that type.
        if (((CouponListBean.Ticket_list) adapter.getItem(position)).isSingeSelect()) {
            return;
        }
        SelectCouponDetails.selectOnlyCoupon(activity, position);
        activity.selected = false;
        activity.checkIcon.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.selected_no_icon));
    }
}
