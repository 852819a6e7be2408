/*
 * Gives every row of the thumbs list the same divider, whatever its position: a 0.5 dp line in
 * colour #f1f1f1, converted to pixels for the activity's screen.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.DividerDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ThumbsDividerDecoration extends DividerDecoration {
    final ThumbsListActivity activity;

    ThumbsDividerDecoration(ThumbsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public DividerInfo getDividerInfo(int i) {
        DividerStyle dividerInfo = new DividerStyle();
        dividerInfo.size = DensityUtil.dpToPx(activity, 0.5f);
        dividerInfo.color = Color.parseColor("#f1f1f1");
        return dividerInfo;
    }
}
