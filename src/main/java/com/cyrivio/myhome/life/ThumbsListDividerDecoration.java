package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * Every row gets the same divider, whatever the position: a 0.5dp line in #f1f1f1 below it.
 */
class ThumbsListDividerDecoration extends SectionDecoration {
    final ThumbsListActivity activity;

    ThumbsListDividerDecoration(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
        solidSectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5f);
        solidSectionStyle.color = Color.parseColor("#f1f1f1");
        return solidSectionStyle;
    }
}
