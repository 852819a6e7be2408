/*
 * Divider style for the activity's list: each gap gets a 0.5dp light grey line, except the one
 * after the last item.
 */
package com.cyrivio.myhome.me;

import android.graphics.Color;

import com.cyrivio.myhome.decoration.DividerDecoration;
import com.cyrivio.myhome.util.common.DensityUtil;

class MyActiveListActivity$2
        extends DividerDecoration {
    final MyActiveListActivity activity;

    MyActiveListActivity$2(MyActiveListActivity paramMyActiveListActivity) {
        activity = paramMyActiveListActivity;
    }

    @Override
    public DividerDecoration.DividerInfo getDividerStyle(int paramInt) {
        DividerDecoration.DividerStyle localDividerStyle = new DividerDecoration.DividerStyle();
        localDividerStyle.height = DensityUtil.dpToPx(activity, 0.5F);
        localDividerStyle.color = Color.parseColor("#f1f1f1");
        // The last position, e.g. 9 when the adapter holds 10 items, gets a 50dp divider instead,
        // leaving space below the final row; the recycler view needs its adapter set before this
        // runs.
        if (paramInt == activity.recyclerView.getAdapter().getItemCount() - 1) {
            localDividerStyle.height = DensityUtil.dpToPx(activity, 50.0F);
        }
        return localDividerStyle;
    }
}
