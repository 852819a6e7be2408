/*
 * Applies a quantity confirmed in the edit-count dialog to the order. It writes the new count into
 * the first product of the order request, asks the presenter to recompute the price, updates the
 * row's count text and refreshes that one row.
 */
package com.cyrivio.myhome.mall;

import android.content.DialogInterface;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.bean.SureOrderItemBean;

class ConfirmOrderCountDialogListener implements DialogInterface.OnClickListener {
    final ConfirmOrderChildClickListener listener;
    final BaseQuickAdapter adapter;
    final SureOrderItemBean bean;
    final int position;

    ConfirmOrderCountDialogListener(ConfirmOrderChildClickListener listener, SureOrderItemBean bean, BaseQuickAdapter adapter, int position) {
        this.listener = listener;
        this.bean = bean;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the quantity chosen in the dialog. Nothing happens if it equals the current
        // count. A non-numeric count string throws NumberFormatException.
        if (Integer.parseInt(bean.getSkuBean().getCount()) != which) {
            ((PostMyOrderBean.SKUInfo) listener.activity.postOrderBean.getProducts().get(0)).setQuantity(which);
            // The price is requested before the row text changes, with the same false flag as the
            // add and subtract handlers of the child click listener.
            listener.activity.presenter.confirmPrice(listener.activity.postOrderBean, false, listener.activity);
            bean.getSkuBean().setCount("" + which);
            // The non-null payload marks this as a partial change to the one row at the position
            // captured when the dialog opened.
            adapter.notifyItemChanged(position, Integer.valueOf(0));
        }
    }
}
