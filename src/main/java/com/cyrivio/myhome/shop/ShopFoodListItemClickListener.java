package com.cyrivio.myhome.shop;

import android.view.View;

import com.b.a.a.a.b_2;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;

class ShopFoodListItemClickListener implements b_2.c_2 {
    final ShopFoodListActivity activity;

    ShopFoodListItemClickListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(b_2 adapter, View itemView, int position) {
        // Opens the detail dialog for the tapped row. The value must be a
        // GoodsSingleDetailsBean.Data, or the cast throws.
        GoodsSingleDetailsBean.Data data = (GoodsSingleDetailsBean.Data) adapter.c(position);
        activity.foodDialog.setFoodDetail(data);
        activity.foodDialog.show();
    }
}
