/*
 * Gives each row of the event list a section style. Rows of view type 5 or 2 get a solid half-dp
 * band in #f1f1f1 at the top; any other row gets null.
 */
package com.cyrivio.myhome.event;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ActiveSectionDecoration extends SectionDecoration {
    private final ActiveActivity activity;

    ActiveSectionDecoration(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        // The view type is read at position as given, without the header offset the click
        // listeners add.
        if (activity.adapter.getItemViewType(position) == 5 || activity.adapter.getItemViewType(position) == 2) {
            SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
            solidSectionStyle.top = DensityUtil.dpToPx(activity.context, .5f);
            solidSectionStyle.color = Color.parseColor("#f1f1f1");
            return solidSectionStyle;
        }
        return null;
    }
}
