/*
 * Gives every item position the same solid section style, a 4dp gap on the right filled with
 * white. The activity serves only as the Context for converting dp to pixels at the screen's
 * density.
 */
package com.cyrivio.myhome.event;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class EventExperiencePhotoDecoration extends SectionDecoration {
    final EventActivity activity;

    EventExperiencePhotoDecoration(EventActivity activity) {
        this.activity=activity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {
        SolidSectionStyle sectionStyle = new SolidSectionStyle();
        sectionStyle.right = DensityUtil.dpToPx(this.activity, 4.0F);
        sectionStyle.color = Color.parseColor("#ffffff");
        return sectionStyle;
    }
}
