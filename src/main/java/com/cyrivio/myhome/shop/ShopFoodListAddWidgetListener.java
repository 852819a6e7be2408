/*
 * Handles the plus and minus buttons of a food row's AddWidget on the shop food list. Goods with a
 * single option are added or reduced directly through the activity's bag presenter, using that
 * option's id. Goods with several options open the food dialog on add and show a toast on reduce.
 * Adding requires a logged-in user; the reduce path makes no login check.
 */
package com.cyrivio.myhome.shop;

import android.view.View;

import com.cyrivio.myhome.bean.FoodBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.shop.bean.PostModifyBagBean;
import com.cyrivio.myhome.shop.view.AddWidget;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;
import java.util.List;

class ShopFoodListAddWidgetListener implements AddWidget.AddWidgetListener {
    final ShopFoodListActivity activity;

    ShopFoodListAddWidgetListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    /**
     * AddWidget加号回调
     */
    @Override
    public void onAdd(View view, GoodsSingleDetailsBean.Data data, FoodBean foodBean) {
        // Exactly one option makes the choice unambiguous. Zero or several options fall to the
        // dialog branch, and a null option list throws.
        if (data.getOptions().size() == 1) {
            if (AppSettingsHelper.isLoggedIn()) {
                activity.bagPresenter.addBag("" + data.getOptions().get(0).getOptionId(), 1, view, data.getId(), false);
            } else {
                AppSettingsHelper.startSplashDefault(activity);
            }
        } else {
            activity.foodDialog.loadGoods(data);
            activity.foodDialog.show();
        }
    }

    /**
     * AddWidget减号回调
     */
    @Override
    public void onReduce(View view, GoodsSingleDetailsBean.Data data, FoodBean foodBean) {
        if (data.getOptions().size() == 1) {
            // Subtraction runs before string concatenation, left to right, so a bag count of 3
            // becomes "2".
            String quantity = data.getBagCount() - 1 + "";
            List<PostModifyBagBean> modifyBags = new ArrayList<>();
            modifyBags.add(new PostModifyBagBean("" + data.getOptions().get(0).getOptionId(), quantity));
            activity.bagPresenter.modifyBag(modifyBags, view, data.getOptions().get(0).getOptionPrice(), data.getId());
        } else {
            //多规格商品去购物车删除
            activity.toast("多规格商品只能去购物车删除哦");
        }
    }
}
