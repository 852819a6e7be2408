/*
 * Draws the same divider under every enroll list row: a 0.5dp bottom band in light grey, converted
 * to pixels against the activity.
 */
package com.cyrivio.myhome.event;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class EnrollListSectionDecoration extends SectionDecoration {
    final EnrollListActivity activity;

    EnrollListSectionDecoration(EnrollListActivity activity) {
        this.activity=activity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {
        // A new style object is built on each call, and the position is ignored, so all rows look
        // alike.
        SolidSectionStyle sectionStyle = new SolidSectionStyle();
        sectionStyle.bottom = DensityUtil.dpToPx(this.activity, 0.5F);
        sectionStyle.color = Color.parseColor("#f1f1f1");
        return sectionStyle;
    }
}
