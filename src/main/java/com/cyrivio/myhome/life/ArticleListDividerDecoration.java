/*
 * Supplies the same divider for every list position: a 0.5 dp line, converted to pixels with the
 * activity's context, in color #f1f1f1.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.DividerDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ArticleListDividerDecoration extends DividerDecoration {
    final ArticleListActivity activity;

    ArticleListDividerDecoration(ArticleListActivity activity) {

        super();
        this.activity = activity;
    }

    @Override
    public DividerInfo getDividerInfo(int position) {
        // A new style object is built on each call, and the position argument is not used.
        DividerStyle dividerStyle = new DividerStyle();
        dividerStyle.height = (DensityUtil.dpToPx(activity.context, 0.5f));
        dividerStyle.color = (Color.parseColor("#f1f1f1"));
        return dividerStyle;
    }
}
