package com.cyrivio.myhome.mall;

import android.view.View;

import com.b.a.a.a.b_2;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.mall.bean.HomeGridBean;

/**
 * Opens product detail for the tapped record. The product id is passed as a String.
 */
class ProductAccessRecordsActivity$1 implements b_2.c_2 {
    final ProductAccessRecordsActivity this$0;

    ProductAccessRecordsActivity$1(ProductAccessRecordsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(b_2 baseItemAdapter, View view, int position) {
        GoodsSingleDetailActivity.Companion.start(new StringBuilder().append("").append(((HomeGridBean) this.this$0.adapter.c(position)).getProductId()).toString(), "", this.this$0.activity);
    }
}
