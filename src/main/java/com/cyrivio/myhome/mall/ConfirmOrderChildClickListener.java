/*
 * Handles clicks on child views of the order-confirmation list by view id, reading and writing the
 * activity's shared order state. The address row opens the address picker for a result with
 * REQUEST_ADDRESS, the integral switch flips useIntegral, and the coupon row opens a CouponDialog.
 * The plus, minus and edit controls change the quantity. Each change is written both to
 * postOrderBean, which goes to the presenter for a new price, and to the row's SureOrderItemBean,
 * which the adapter redraws.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.AddressSelectActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.PostMyOrderBean;
import com.cyrivio.myhome.bean.SureOrderItemBean;
import com.cyrivio.myhome.mall.view.CouponDialog;
import com.cyrivio.myhome.view.dialog.EditCountDialog;

class ConfirmOrderChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ConfirmOrderActivity activity;

    ConfirmOrderChildClickListener(ConfirmOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.flInvoice) {
            activity.toast("暂未开放发票功能");
        } else if (view.getId() == R.id.flContactsInfo) {
            Intent intent = new Intent(activity, AddressSelectActivity.class);
            intent.putExtra("sale_type", activity.saleType);
            activity.startActivityForResult(intent, ConfirmOrderActivity.REQUEST_ADDRESS);
        } else if (view.getId() == R.id.ivUseIntegral) {
            ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.ivUseIntegral);
            // The switch is ignored while the ticket deduction already reaches the original total
            // price. When no price data has loaded yet, the toggle goes ahead.
            if (activity.orderPriceBean != null
                    && activity.orderPriceBean.getData().getTicket_deduct() >= activity.orderPriceBean.getData().getOrigin_total_price()) {
                return;
            }
            // The flag is flipped, the icon is switched, and the new state is passed to
            // applyIntegralUsed. Both branches end with the same flag value being sent.
            if (activity.useIntegral) {
                activity.useIntegral = false;
                if (imageView != null) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_close));
                }
                ConfirmOrderActivity.applyIntegralUsed(activity, activity.useIntegral);
                return;
            }
            activity.useIntegral = true;
            ConfirmOrderActivity.applyIntegralUsed(activity, activity.useIntegral);
            if (imageView != null) {
                imageView.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.icon_open));
            }
        } else if (view.getId() == R.id.goCoupon) {
            new CouponDialog(activity, activity.postOrderBean.getProducts(), activity.couponCallback).show();
        } else if (view.getId() == R.id.layoutItemCartAdd) {
            // Only the first product in postOrderBean changes, whichever row was tapped. A
            // quantity of 3 becomes 4, and the same number is stored as text on the row's SKU
            // bean.
            int count = ((PostMyOrderBean.SKUInfo) activity.postOrderBean.getProducts().get(0)).getQuantity() + 1;
            ((PostMyOrderBean.SKUInfo) activity.postOrderBean.getProducts().get(0)).setQuantity(count);
            activity.presenter.confirmPrice(activity.postOrderBean, false, activity);
            ((SureOrderItemBean) adapter.getItem(position)).getSkuBean().setCount("" + count);
            // Passing an Integer payload makes RecyclerView give it to the adapter, which can then
            // do a partial rebind of this row instead of a full one.
            adapter.notifyItemChanged(position, Integer.valueOf(0));
        } else if (view.getId() == R.id.layoutItemCartSub) {
            // Same steps as the plus button, with the quantity lowered by one: 3 becomes 2.
            int count = ((PostMyOrderBean.SKUInfo) activity.postOrderBean.getProducts().get(0)).getQuantity() - 1;
            ((PostMyOrderBean.SKUInfo) activity.postOrderBean.getProducts().get(0)).setQuantity(count);
            activity.presenter.confirmPrice(activity.postOrderBean, false, activity);
            ((SureOrderItemBean) adapter.getItem(position)).getSkuBean().setCount("" + count);
            adapter.notifyItemChanged(position, Integer.valueOf(0));
        } else if (view.getId() == R.id.tvItemCartEditCount) {
            // The count string is parsed back to an int, which throws NumberFormatException if it
            // is not a whole number.
            SureOrderItemBean bean = (SureOrderItemBean) adapter.getItem(position);
            // The dialog starts at the current count with the stock as its second argument.
            // Confirmation is handled by ConfirmOrderCountDialogListener.
            new EditCountDialog.EditCountBuilder(activity, Integer.parseInt(bean.getSkuBean().getCount()),
                    bean.getSkuBean().getStock()).setPositiveButton("", new ConfirmOrderCountDialogListener(this, bean, adapter, position))
                    .create(true).show();
        }
    }
}
