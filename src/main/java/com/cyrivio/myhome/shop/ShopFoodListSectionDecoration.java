package com.cyrivio.myhome.shop;

import android.support.v4.content.ContextCompat;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ShopFoodListSectionDecoration extends SectionDecoration{
    final ShopFoodListActivity activity;

    ShopFoodListSectionDecoration(ShopFoodListActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {
        SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
        solidSectionStyle.bottom = DensityUtil.dpToPx(activity.context, 0.5f);
        solidSectionStyle.color = ContextCompat.getColor(activity.context,R.color.line_channle2);
        // setInsets receives 10dp and 0, both converted or given through the activity context,
        // which SectionDecoration applies as the separator's insets.
        solidSectionStyle.setInsets(DensityUtil.dpToPx(activity.context, 10.0f), 0.0);
        return solidSectionStyle;
    }
}
