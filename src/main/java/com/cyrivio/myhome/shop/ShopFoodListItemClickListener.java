/*
 * Opens the food dialog for the tapped row. The row's goods data is loaded with showGoods before
 * show, so the dialog already holds the new item when it appears.
 */
package com.cyrivio.myhome.shop;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;

class ShopFoodListItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ShopFoodListActivity activity;

    ShopFoodListItemClickListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        GoodsSingleDetailsBean.Data data = (GoodsSingleDetailsBean.Data) adapter.getItem(position);
        activity.foodDialog.showGoods(data);
        activity.foodDialog.show();
    }
}
