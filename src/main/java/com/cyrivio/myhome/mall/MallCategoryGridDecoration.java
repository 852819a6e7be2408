/*
 * Supplies per-item spacing for the category grid, but only while the activity's recycler view
 * shows the second-level adapter and the position is not 0. The gaps are worked out from the
 * screen width and dp sizes on each call.
 */
package com.cyrivio.myhome.mall;

import android.text.TextUtils;

import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class MallCategoryGridDecoration extends SectionDecoration {
    final MallCategoryActivity activity;

    MallCategoryGridDecoration(MallCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public SectionDecoration.SectionStyle getSectionStyle(int position) {
        DensityUtil.getScreenWidth(activity);
        // The horizontal gap is 4.5% of the screen width. On a 1080 px screen that is 1080 × 0.045
        // = 48.6, truncated to 48 px.
        int space = (int) (DensityUtil.getScreenWidth(activity) * 0.045d);
        int bottom = DensityUtil.dpToPx(activity, 26.0f);
        SolidSectionStyle style = new SolidSectionStyle();
        style.color = -1;
        // Returning null leaves the item undecorated, both under the first-level adapter and for
        // position 0.
        if (activity.recyclerView.getAdapter() != activity.secondAdapter || position == 0) {
            return null;
        }
        // Even positions get the left gap and odd ones keep the default.
        if (position % 2 == 0) {
            style.left = space;
        }
        style.bottom = bottom;
        // Items 1 and 2 get an extra 20 dp top gap when there is no header data, or when an ad
        // exists but has no 16:9 image URL.
        if ((position == 1 || position == 2) && (activity.headerData == null || (activity.adInfo != null && TextUtils.isEmpty(activity.adInfo.getImg_16_9_url())))) {
            style.top = DensityUtil.dpToPx(activity, 20.0f);
        }
        return style;
    }
}
