package com.cyrivio.myhome.mall;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CouponListBean;

class SelectCouponDetails$3 implements com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener {
    final SelectCouponDetails this$0;

    SelectCouponDetails$3(SelectCouponDetails selectCouponDetails) {
        this.this$0 = selectCouponDetails;
    }

    @Override
    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int i) {
        // Tapping an item whose isSingeSelect is already true does nothing, so repeated taps
        // change no state.
        if (((CouponListBean.Ticket_list) adapter.getItem(i)).isSingeSelect()) {
            return;
        }
        SelectCouponDetails.access$2500(this.this$0, i);
        // The flag and the check icon are reset together so they never disagree.
        this.this$0.selected = false;
        this.this$0.checkIcon.setImageDrawable(ContextCompat.getDrawable(this.this$0, R.mipmap.selected_no_icon));
    }
}
