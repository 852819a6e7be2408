/*
 * Adds a 4dp white gap to the right of every item in the event's enrolled photo list; the position
 * is ignored.
 */
package com.cyrivio.myhome.event;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class EventEnrollPhotoDecoration extends SectionDecoration {
    final EventActivity activity;

    EventEnrollPhotoDecoration(EventActivity activity) {
        this.activity=activity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {
        // Each call allocates a fresh style, and the dp value is turned into pixels using the
        // activity.
        SolidSectionStyle sectionStyle = new SolidSectionStyle();
        sectionStyle.right = DensityUtil.dpToPx(this.activity, 4.0F);
        sectionStyle.color = Color.parseColor("#ffffff");
        return sectionStyle;
    }
}
