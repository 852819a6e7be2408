/*
 * Shows the target view once the list has scrolled at least half a dp from the top, and hides it
 * again at the top.
 */
package com.cyrivio.myhome.event;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.util.common.DensityUtil;

class ActiveScrollVisibilityListener extends RecyclerView.OnScrollListener {
    private final ActiveActivity activity;
    private final View target;

    ActiveScrollVisibilityListener(ActiveActivity activity, View target) {
        this.activity = activity;
        this.target = target;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i1) {
        super.onScrolled(recyclerView, i, i1);
        // computeVerticalScrollOffset is the list's total offset, not this scroll's delta, so the
        // result depends only on position. At offset 0 the target is GONE.
        if (recyclerView.computeVerticalScrollOffset() >= DensityUtil.dpToPx(activity.context, .5f)) {//滑动距离大于
            target.setVisibility(View.VISIBLE);
        } else {
            target.setVisibility(View.GONE);
        }
    }
}
