package com.cyrivio.myhome.shop;

import android.view.View;

import com.b.a.a.a.b_2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;

class ShopFoodListItemChildClickListener implements b_2.a_2 {
    final ShopFoodListActivity activity;

    ShopFoodListItemChildClickListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(b_2 adapter, View itemView, int position) {
        // Only a tap on the food name opens the detail dialog, with the same effect as tapping the
        // row. Other child clicks are ignored.
        switch (itemView.getId()){
            case R.id.tvFoodName:
                GoodsSingleDetailsBean.Data data = (GoodsSingleDetailsBean.Data) adapter.c(position);
                activity.foodDialog.setFoodDetail(data);
                activity.foodDialog.show();
                break;
        }
    }
}
