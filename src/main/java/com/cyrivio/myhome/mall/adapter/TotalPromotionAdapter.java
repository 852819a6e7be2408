/*
 * Shows promotions one row per item, each with its activity title and description, in a single
 * fixed layout.
 */
package com.cyrivio.myhome.mall.adapter;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.TotalPromotion;

import java.util.ArrayList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class TotalPromotionAdapter extends BaseQuickAdapter<TotalPromotion, BaseViewHolder> {


    public TotalPromotionAdapter(ArrayList<TotalPromotion> promotions) {
        // Every row uses item_total_promotion, so no item types are registered.
        super(R.layout.item_total_promotion, promotions);
    }

    @Override
    protected void convert(BaseViewHolder helper, TotalPromotion item) {
        helper.setText(R.id.tvPromotionTitle, item.getActivityTitle());
        helper.setText(R.id.tvPromotionDesc, item.getDesc());
    }
}
