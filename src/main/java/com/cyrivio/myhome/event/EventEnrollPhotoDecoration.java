package com.cyrivio.myhome.event;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class EventEnrollPhotoDecoration extends SectionDecoration {
    final EventActivity activity;

    EventEnrollPhotoDecoration(EventActivity paramEventActivity) {
        this.activity=paramEventActivity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int paramInt) {
        // Every section gets a 4dp white spacing on the right, whatever the position argument is.
        SolidSectionStyle localSectionStyle = new SolidSectionStyle();
        localSectionStyle.right = DensityUtil.dpToPx(this.activity, 4.0F);
        localSectionStyle.color = Color.parseColor("#ffffff");
        return localSectionStyle;
    }
}
