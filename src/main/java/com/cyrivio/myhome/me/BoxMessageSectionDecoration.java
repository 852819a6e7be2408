/*
 * Draws a plain divider under each section of the box message list through SectionDecoration; the
 * activity is kept only as the Context that dpToPx needs to turn dp into pixels.
 */
package com.cyrivio.myhome.me;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class BoxMessageSectionDecoration extends SectionDecoration {

    final BoxMessageActivity activity;

    BoxMessageSectionDecoration(BoxMessageActivity activity) {
        this.activity = activity;
    }

    /**
     * Every section gets the same 0.5 dp bottom divider in #f1f1f1. The index is ignored.
     */
    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {

        // A new style object is built on every call rather than shared.
        SectionDecoration.SolidSectionStyle solidSectionStyle = new SectionDecoration.SolidSectionStyle();
        solidSectionStyle.bottom = DensityUtil.dpToPx(activity, 0.5f);
        solidSectionStyle.color = Color.parseColor("#f1f1f1");
        return solidSectionStyle;
    }
}
