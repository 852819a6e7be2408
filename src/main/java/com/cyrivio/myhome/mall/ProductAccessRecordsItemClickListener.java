/*
 * Click handler for the access-record list, wired by ProductAccessRecordsActivity; it reads the
 * tapped HomeGridBean from that screen's adapter and starts GoodsSingleDetailActivity through its
 * Companion.
 */
package com.cyrivio.myhome.mall;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.mall.bean.HomeGridBean;

/**
 * Opens product detail for the tapped record. The product id is passed as a String.
 */
class ProductAccessRecordsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ProductAccessRecordsActivity screen;

    ProductAccessRecordsItemClickListener(ProductAccessRecordsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseItemAdapter, View view, int position) {
        // Appending to an empty builder turns whatever getProductId returns into text; the second
        // argument is always empty, and the screen's activity field is passed last.
        GoodsSingleDetailActivity.Companion.start(new StringBuilder().append("").append(((HomeGridBean) screen.adapter.getItem(position)).getProductId()).toString(), "", screen.activity);
    }
}
