/*
 * Connects the SKU picker dialog to the shopping bag. On onCartAdd, a logged-in user's chosen SKU
 * and quantity are added through the bag presenter, anchored on the SKU's view and keyed by its
 * product id. A signed-out user goes to startSplashDefault instead.
 */
package com.cyrivio.myhome.shop;

import android.view.View;

import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.view.dialog.ProductSkuDialog;
import com.cyrivio.myhome.view.sku.bean.Sku;

class ShopFoodListSkuCallback implements ProductSkuDialog.SkuCallback {
    final ShopFoodListActivity activity;

    ShopFoodListSkuCallback(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartAdd(Sku sku, int quantity) {
        if (AppSettingsHelper.isLoggedIn()) {
            String skuId = sku.getSkuId();
            activity.bagPresenter.addBag(skuId, quantity, sku.getAnchorView(), sku.getProductId(), false);
        } else {
            AppSettingsHelper.startSplashDefault(activity);
        }
    }

    @Override
    public void onQuantityChanged(int skuQuantity) {

    }

    @Override
    public void onCartAddWithView(Sku sku, int skuQuantity, View view) {

    }

    @Override
    public void onSkuChanged(Sku sku) {

    }
}
