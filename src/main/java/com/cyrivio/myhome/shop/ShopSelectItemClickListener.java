/*
 * Handles taps in the shop selection list by returning the chosen shop's brick id to the calling
 * screen with RESULT_OK and closing the activity. Taps on items whose type is not 0 do nothing.
 */
package com.cyrivio.myhome.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;

class ShopSelectItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final ShopSelectActivity activity;

    ShopSelectItemClickListener(ShopSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the activity's adapter rather than from the adapter argument.
        ShopDetailBean shopDetailBean = (ShopDetailBean) activity.adapter.getItem(position);
        if (shopDetailBean.getItemType() == 0) {
            Intent i = new Intent();
            i.putExtra("brick_id", shopDetailBean.getBasic().getBrickId());
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
    }
}
