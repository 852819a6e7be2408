package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * Every row gets the same divider, whatever the position i: a 0.5dp line in #f1f1f1 below it.
 */
class ThumbsListActivity$1 extends SectionDecoration {
    final ThumbsListActivity this$0;

    ThumbsListActivity$1(ThumbsListActivity thumbsListActivity) {
        this.this$0 = thumbsListActivity;
    }

    @Override
    public SectionStyle getSectionStyle(int i) {
        SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
        solidSectionStyle.bottom = DensityUtil.dpToPx(this.this$0, 0.5f);
        solidSectionStyle.color = Color.parseColor("#f1f1f1");
        return solidSectionStyle;
    }
}
