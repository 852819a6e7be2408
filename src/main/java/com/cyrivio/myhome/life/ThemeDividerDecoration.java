/*
 * Picks the divider for each row of the theme details list, starting from a 10 dp light grey band
 * and adjusting it by view type and position.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.DividerDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class ThemeDividerDecoration extends DividerDecoration {
    final ThemeDetailsActivity activity;

    ThemeDividerDecoration(ThemeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public DividerInfo getDividerInfo(int position) {
        DividerStyle dividerInfo = new DividerStyle();
        dividerInfo.size = DensityUtil.dpToPx(activity, 10.0f);
        dividerInfo.color = Color.parseColor("#f5f5f5");
        // View type 2 gets a thin line, the last row a wider gap, view type 3 no divider
        if (activity.recyclerView.getAdapter().getItemViewType(position) == 2) {
            dividerInfo.size = DensityUtil.dpToPx(activity, 0.5f);
            dividerInfo.color = Color.parseColor("#f1f1f1");
        } else if (position == activity.recyclerView.getAdapter().getItemCount() - 1) {
            dividerInfo.size = DensityUtil.dpToPx(activity, 20.0f);
        } else if (activity.recyclerView.getAdapter().getItemViewType(position) == 3) {

            dividerInfo = null;
        }
        return dividerInfo;
    }
}
