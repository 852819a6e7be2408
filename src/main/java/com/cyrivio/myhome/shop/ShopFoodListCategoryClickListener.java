/*
 * Responds to a tap on the top category list. It highlights that category, then scrolls the food
 * list to the first item whose category id and name both match it. The index is stored in the
 * activity's targetPosition for the scroll listener to finish the move.
 */
package com.cyrivio.myhome.shop;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.shop.bean.CategoryBean;
import com.cyrivio.myhome.util.log.ErrorReporter;

/**
 * 商品列表<br/>
 * 顶部分类列表点击事件
 */

class ShopFoodListCategoryClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ShopFoodListActivity activity;

    ShopFoodListCategoryClickListener(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View itemView, int position) {
        activity.categoryAdapter.selectPosition(position);
        // Any exception, such as a food item with a null category id, is reported and swallowed.
        // The highlight has already changed, but the list stays where it was.
        try {
            CategoryBean categoryBean = (CategoryBean) adapter.getItem(position);
            String cateId = categoryBean.getCategory_id();
            for (int i = 0; i < activity.foodAdapter.getData().size(); i++) {
                GoodsSingleDetailsBean.Data bean = (GoodsSingleDetailsBean.Data) activity.foodAdapter.getData().get(i);
                if (bean.getCategory_id().equals(cateId) && bean.getCategoryName().equals(categoryBean.getText())) {
                    activity.targetPosition = i;
                    activity.smoothMoveToPosition(i);
                    return;
                }
            }
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }
}
