/*
 * Item decoration for the pay-success list that gives every position the same solid style: a right
 * gap filled with colour #fafafa.
 */
package com.cyrivio.myhome.shop;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * 支付成功
 */

class FoodPaySectionDecoration extends SectionDecoration {
    final FoodPaySuccessActivity activity;

    FoodPaySectionDecoration(FoodPaySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
        // dpToPx converts 10dp through the activity's context, so the gap scales with screen
        // density.
        solidSectionStyle.right = DensityUtil.dpToPx(activity.context, 10.0f);
        solidSectionStyle.color = Color.parseColor("#fafafa");
        return solidSectionStyle;
    }
}
