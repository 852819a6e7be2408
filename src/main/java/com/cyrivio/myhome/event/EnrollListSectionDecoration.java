package com.cyrivio.myhome.event;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class EnrollListSectionDecoration extends SectionDecoration {
    final EnrollListActivity activity;

    EnrollListSectionDecoration(EnrollListActivity paramEnrollListActivity) {
        this.activity=paramEnrollListActivity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int paramInt) {
        SolidSectionStyle localSectionStyle = new SolidSectionStyle();
        // Every section gets the same 0.5dp light grey bottom divider, whatever the position
        // argument is.
        localSectionStyle.bottom = DensityUtil.dpToPx(this.activity, 0.5F);
        localSectionStyle.color = Color.parseColor("#f1f1f1");
        return localSectionStyle;
    }
}
