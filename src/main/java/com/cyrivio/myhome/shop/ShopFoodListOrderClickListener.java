/*
 * Receives an order choice (option id, quantity, anchor view, goods id). For a logged-in user it
 * adds the choice to the bag and closes the food dialog. A signed-out user goes to
 * startSplashDefault, and the dialog stays open.
 */
package com.cyrivio.myhome.shop;

import android.view.View;

import com.cyrivio.myhome.callback.ItemClickListener;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class ShopFoodListOrderClickListener implements ItemClickListener {
    final ShopFoodListActivity activity;

    ShopFoodListOrderClickListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String optionId, int quantity, View view, String goodsId) {
        if (AppSettingsHelper.isLoggedIn()) {
            activity.bagPresenter.addBag(optionId, quantity, view, goodsId, false);
            activity.foodDialog.dismiss();
        } else {
            AppSettingsHelper.startSplashDefault(activity);
        }
    }
}
