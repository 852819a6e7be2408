/*
 * Chooses the divider below each row of the topic details list from the row's view type and
 * position.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class TopicDetailsDividerDecoration extends SectionDecoration {
    final TopicDetailsActivity screen;

    TopicDetailsDividerDecoration(TopicDetailsActivity screen) {
        this.screen = screen;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
        solidSectionStyle.bottom = DensityUtil.dpToPx(screen, 10.0f);
        solidSectionStyle.color = Color.parseColor("#f5f5f5");
        // Rows of types other than 0 and 1 get a 0.5dp #f1f1f1 line. Rows of type 0 or 1 keep the
        // 10dp #f5f5f5 gap, except the last row, which gets 25dp of white. With 8 items, a type-1
        // row at position 7 gets 25dp, but a type-2 row there still gets 0.5dp.
        if (1 != screen.adapter.getItemViewType(position) && screen.adapter.getItemViewType(position) != 0) {
            solidSectionStyle.bottom = DensityUtil.dpToPx(screen, 0.5f);
            solidSectionStyle.color = Color.parseColor("#f1f1f1");
        } else if (position == screen.adapter.getItemCount() - 1) {
            solidSectionStyle.bottom = DensityUtil.dpToPx(screen, 25.0f);
            solidSectionStyle.color = Color.parseColor("#ffffff");
        }
        return solidSectionStyle;
    }
}
