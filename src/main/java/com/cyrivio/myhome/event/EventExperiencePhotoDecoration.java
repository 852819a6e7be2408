package com.cyrivio.myhome.event;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class EventExperiencePhotoDecoration extends SectionDecoration {
    final EventActivity activity;

    EventExperiencePhotoDecoration(EventActivity paramEventActivity) {
        this.activity=paramEventActivity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int paramInt) {
        SolidSectionStyle localSectionStyle = new SolidSectionStyle();
        localSectionStyle.right = DensityUtil.dpToPx(this.activity, 4.0F);
        localSectionStyle.color = Color.parseColor("#ffffff");
        return localSectionStyle;
    }
}
