/*
 * Swaps the bag arrow icon as the shopping bag dialog opens and closes. It shows pay_ic_down while
 * the dialog is visible and pay_ic_up once it is hidden, loading each drawable through
 * ContextCompat from the activity context.
 */
package com.cyrivio.myhome.shop;

import android.support.v4.content.ContextCompat;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.shop.view.ShoppingBagDialog;

class ShopFoodListVisibilityListener implements ShoppingBagDialog.VisibilityListener {
    final ShopFoodListActivity activity;

    ShopFoodListVisibilityListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        activity.bagArrow.setImageDrawable(ContextCompat.getDrawable(activity.context, R.mipmap.pay_ic_down));
    }

    @Override
    public void onHide() {
        activity.bagArrow.setImageDrawable(ContextCompat.getDrawable(activity.context, R.mipmap.pay_ic_up));
    }
}
