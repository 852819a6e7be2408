/*
 * Gives every row the same style, whatever its position: a solid bottom divider 0.5 dp high in
 * light gray. A new style object is built on each call.
 */
package com.cyrivio.myhome.mall;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class GoodsDynamicListDividerDecoration extends SectionDecoration {
    final GoodsDynamicListActivity activity;

    GoodsDynamicListDividerDecoration(GoodsDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionStyle getSectionStyle(int position) {
        SolidSectionStyle ds = new SolidSectionStyle();
        ds.bottom = DensityUtil.dpToPx(activity.hostActivity, 0.5f);
        ds.color = Color.parseColor("#f1f1f1");
        return ds;
    }
}
