/*
 * Draws a thin divider under every row of the event list. Each call builds a fresh solid style
 * with a 0.5dp bottom edge, converted to pixels against the owner's activity and coloured #f1f1f1,
 * whatever the position.
 */
package com.cyrivio.myhome.event;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class EventListSectionDecoration extends com.cyrivio.myhome.decoration.SectionDecoration {
    final EventListActivity owner;

    EventListSectionDecoration(EventListActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        SectionDecoration.SolidSectionStyle style = new SectionDecoration.SolidSectionStyle();
        style.bottom = DensityUtil.dpToPx(owner.activity, 0.5f);
        style.color = Color.parseColor("#f1f1f1");
        return style;
    }
}
