/*
 * Draws the divider below each row of the member value list, reading screen density from the
 * activity's context to size it in pixels.
 */
package com.cyrivio.myhome.me;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class MemberValueSectionDecoration extends SectionDecoration {

    final MemberValueActivity activity;

    MemberValueSectionDecoration(MemberValueActivity memberValueActivity) {
        this.activity=memberValueActivity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {

        // A fresh style is built on each call, so positions never share one instance.
        SectionDecoration.SolidSectionStyle solidSectionStyle = new SectionDecoration.SolidSectionStyle();
        // Every section gets the same 0.5 dp #f1f1f1 bottom divider. Density is taken from
        // activity.context.
        solidSectionStyle.bottom = DensityUtil.dpToPx(activity.context, 0.5f);
        solidSectionStyle.color = Color.parseColor("#f1f1f1");
        return solidSectionStyle;
    }
}
