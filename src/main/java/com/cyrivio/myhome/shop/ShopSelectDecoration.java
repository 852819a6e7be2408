/*
 * Gives every section of the shop selection list the same spacing, whatever the position: a
 * transparent solid band 20 dp tall above it, converted to pixels with the activity's context.
 */
package com.cyrivio.myhome.shop;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ShopSelectDecoration extends SectionDecoration {
    private final ShopSelectActivity activity;

    ShopSelectDecoration(ShopSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        SolidSectionStyle style = new SolidSectionStyle();
        style.color = Color.TRANSPARENT;
        style.top = DensityUtil.dpToPx(activity.context, 20.0F);
        return style;
    }
}
