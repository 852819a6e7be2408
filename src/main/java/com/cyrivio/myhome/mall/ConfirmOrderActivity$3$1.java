package com.cyrivio.myhome.mall;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.bean.SureOrderItemBean;

class ConfirmOrderActivity$3$1 implements DialogInterface.OnClickListener {
    final ConfirmOrderActivity$3 this$1;
    final BaseQuickAdapter val$adapter;
    final SureOrderItemBean val$bean;
    final int val$position;

    ConfirmOrderActivity$3$1(ConfirmOrderActivity$3 this$1, SureOrderItemBean sureOrderItemBean, BaseQuickAdapter adapter, int i) {
        this.this$1 = this$1;
        this.val$bean = sureOrderItemBean;
        this.val$adapter = adapter;
        this.val$position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the quantity chosen in the dialog. Nothing happens if it equals the current
        // count. A non-numeric count string throws NumberFormatException.
        if (Integer.parseInt(this.val$bean.getSkuBean().getCount()) != which) {
            ((PostMyOrderBean.SKUInfo) this.this$1.this$0.postOrderBean.getProducts().get(0)).setQuantity(which);
            this.this$1.this$0.presenter.confirmPrice(this.this$1.this$0.postOrderBean, false, this.this$1.this$0);
            this.val$bean.getSkuBean().setCount("" + which);
            this.val$adapter.notifyItemChanged(this.val$position, Integer.valueOf(0));
        }
    }
}
