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

class ConfirmOrderActivity$3 implements BaseQuickAdapter.OnItemChildClickListener {
    final ConfirmOrderActivity this$0;

    ConfirmOrderActivity$3(ConfirmOrderActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks are dispatched by view id, and ids not listed here are ignored.
        if (view.getId() == R.id.flInvoice) {
            this.this$0.toast("暂未开放发票功能");
        } else if (view.getId() == R.id.flContactsInfo) {
            Intent intent = new Intent(this.this$0, AddressSelectActivity.class);
            intent.putExtra("sale_type", this.this$0.saleType);
            // Request code 40002 must match the one handled when the address screen returns.
            this.this$0.startActivityForResult(intent, 40002);
        } else if (view.getId() == R.id.ivUseIntegral) {
            ImageView imageView = (ImageView) adapter.getViewByPosition(position, R.id.ivUseIntegral);
            // The toggle is ignored when the ticket deduction already covers the original total
            // price. Without price data the check is skipped.
            if (this.this$0.orderPriceBean != null
                    && this.this$0.orderPriceBean.getData().getTicket_deduct() >= this.this$0.orderPriceBean.getData().getOrigin_total_price()) {
                return;
            }
            // The flag is flipped, the icon is switched, and the new state is passed to
            // access$2700. Both branches end with the same flag value being sent.
            if (this.this$0.useIntegral) {
                this.this$0.useIntegral = false;
                if (imageView != null) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(this.this$0, R.mipmap.icon_close));
                }
                ConfirmOrderActivity.access$2700(this.this$0, this.this$0.useIntegral);
                return;
            }
            this.this$0.useIntegral = true;
            ConfirmOrderActivity.access$2700(this.this$0, this.this$0.useIntegral);
            if (imageView != null) {
                imageView.setImageDrawable(ContextCompat.getDrawable(this.this$0, R.mipmap.icon_open));
            }
        } else if (view.getId() == R.id.goCoupon) {
            new CouponDialog(this.this$0, this.this$0.postOrderBean.getProducts(), this.this$0.couponCallback).show();
        } else if (view.getId() == R.id.layoutItemCartAdd) {
            // The quantity is always read from and written to products index 0, whatever the
            // position. An empty product list throws here. The row shows the same count.
            int count = ((PostMyOrderBean.SKUInfo) this.this$0.postOrderBean.getProducts().get(0)).getQuantity() + 1;
            ((PostMyOrderBean.SKUInfo) this.this$0.postOrderBean.getProducts().get(0)).setQuantity(count);
            this.this$0.presenter.confirmPrice(this.this$0.postOrderBean, false, this.this$0);
            ((SureOrderItemBean) adapter.getItem(position)).getSkuBean().setCount("" + count);
            adapter.notifyItemChanged(position, Integer.valueOf(0));
        } else if (view.getId() == R.id.layoutItemCartSub) {
            // Mirrors the add branch with -1. This branch sets no lower bound.
            int count = ((PostMyOrderBean.SKUInfo) this.this$0.postOrderBean.getProducts().get(0)).getQuantity() - 1;
            ((PostMyOrderBean.SKUInfo) this.this$0.postOrderBean.getProducts().get(0)).setQuantity(count);
            this.this$0.presenter.confirmPrice(this.this$0.postOrderBean, false, this.this$0);
            ((SureOrderItemBean) adapter.getItem(position)).getSkuBean().setCount("" + count);
            adapter.notifyItemChanged(position, Integer.valueOf(0));
        } else if (view.getId() == R.id.tvItemCartEditCount) {
            SureOrderItemBean bean = (SureOrderItemBean) adapter.getItem(position);
            // The dialog starts at the current count with the stock as its second argument.
            // Confirmation is handled by ConfirmOrderActivity$3$1.
            new EditCountDialog.EditCountBuilder(this.this$0, Integer.parseInt(bean.getSkuBean().getCount()),
                    bean.getSkuBean().getStock()).setPositiveButton("", new ConfirmOrderActivity$3$1(this, bean, adapter, position))
                    .create(Boolean.valueOf(true)).show();
        }
    }
}
