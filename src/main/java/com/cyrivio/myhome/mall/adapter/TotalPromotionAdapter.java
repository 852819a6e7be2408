package com.cyrivio.myhome.mall.adapter;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.TotalPromotion;

import java.util.ArrayList;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;

/**
 * Single-layout list: every promotion row shows only its activity title and description.
 */
public class TotalPromotionAdapter extends b_2<TotalPromotion, c_2> {


    public TotalPromotionAdapter(ArrayList<TotalPromotion> promotions) {
        super(R.layout.item_total_promotion, promotions);
    }

    @Override
    protected void a(c_2 helper, TotalPromotion item) {
        helper.a(R.id.tvPromotionTitle, item.getActivityTitle());
        helper.a(R.id.tvPromotionDesc, item.getDesc());
    }
}
