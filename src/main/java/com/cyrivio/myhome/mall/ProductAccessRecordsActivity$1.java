package com.cyrivio.myhome.mall;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.mall.bean.HomeGridBean;

/**
 * Opens product detail for the tapped record. The product id is passed as a String.
 */
class ProductAccessRecordsActivity$1 implements BaseQuickAdapter.OnItemClickListener {
    final ProductAccessRecordsActivity this$0;

    ProductAccessRecordsActivity$1(ProductAccessRecordsActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseItemAdapter, View view, int position) {
        GoodsSingleDetailActivity.Companion.start(new StringBuilder().append("").append(((HomeGridBean) this.this$0.adapter.getItem(position)).getProductId()).toString(), "", this.this$0.activity);
    }
}
