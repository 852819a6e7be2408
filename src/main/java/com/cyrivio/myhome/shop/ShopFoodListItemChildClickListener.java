/*
 * Opens the goods dialog when the food name inside a row is tapped; taps on other child views are
 * ignored.
 */
package com.cyrivio.myhome.shop;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;

class ShopFoodListItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final ShopFoodListActivity activity;

    ShopFoodListItemChildClickListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View itemView, int position) {
        switch (itemView.getId()){
            case R.id.tvFoodName:
                // The item is cast to GoodsSingleDetailsBean.Data, so the adapter must hold only
                // that type.
                GoodsSingleDetailsBean.Data data = (GoodsSingleDetailsBean.Data) adapter.getItem(position);
                activity.foodDialog.showGoods(data);
                activity.foodDialog.show();
                break;
        }
    }
}
