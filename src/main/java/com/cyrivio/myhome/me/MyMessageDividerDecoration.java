/*
 * Supplies the row dividers of the message list and holds the activity only to convert the divider
 * height from dp to pixels.
 */
package com.cyrivio.myhome.me;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.DividerDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * Every row gets the same divider: 0.5 dp in pixels, colour #f1f1f1, whatever the position.
 */
class MyMessageDividerDecoration
        extends DividerDecoration {
    final MyMessageActivity activity;

    MyMessageDividerDecoration(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public DividerDecoration.DividerInfo getDividerStyle(int position) {
        // Makes a fresh style on each call and returns it as the DividerInfo the base decoration
        // asks for.
        DividerDecoration.DividerStyle dividerStyle = new DividerDecoration.DividerStyle();
        dividerStyle.height = DensityUtil.dpToPx(activity, 0.5F);
        dividerStyle.color = Color.parseColor("#f1f1f1");
        return dividerStyle;
    }
}
