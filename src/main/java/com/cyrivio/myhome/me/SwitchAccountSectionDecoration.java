/*
 * Gives SectionDecoration a divider style for each section of the switch-account list. The
 * activity is used only as the Context for converting dp to pixels.
 */
package com.cyrivio.myhome.me;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class SwtichAccountBindReceiver extends SectionDecoration {

    final SwtichAccountActivity activity;

    SwtichAccountBindReceiver(SwtichAccountActivity swtichAccountActivity) {
        this.activity= swtichAccountActivity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {

        SectionDecoration.SolidSectionStyle solidSectionStyle = new SectionDecoration.SolidSectionStyle();
        // Section 0 gets an empty style with no divider. Later sections get a 0.5 dp #e8e8e8 top
        // line.
        if (position != 0) {
            solidSectionStyle.top = DensityUtil.dpToPx(activity, 0.5f);
            solidSectionStyle.color = Color.parseColor("#e8e8e8");
        }
        return solidSectionStyle;
    }
}
