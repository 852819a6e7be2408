package com.cyrivio.myhome;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * Styles section separators in SearchPoiActivity's list.
 */
class SearchPoiSectionDecoration extends SectionDecoration {
    final SearchPoiActivity activity;

    SearchPoiSectionDecoration(SearchPoiActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionStyle getSectionStyle(int pos) {
        SolidSectionStyle itemStyle = new SolidSectionStyle();
        if (activity.poiAdapter.getData() != null && activity.poiAdapter.getData().size() > 0) {
            itemStyle.bottom = DensityUtil.dpToPx(activity.context, 0.5f);
            itemStyle.color = Color.parseColor("#f1f1f1");
        }
        return itemStyle;
    }
}
