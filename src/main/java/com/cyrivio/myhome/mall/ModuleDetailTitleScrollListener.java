/*
 * Drives the module detail title from the list's scroll. Each onScrolled call adds dy to a running
 * total on the activity and divides it by a 60dp fade distance. With a header image, that ratio
 * fades the title bar in over a white background with dark icons. Without one, it shows or hides a
 * separate scrolling title.
 */
package com.cyrivio.myhome.mall;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;

class ModuleDetailTitleScrollListener extends RecyclerView.OnScrollListener {
    final ModuleDetailActivity activity;

    ModuleDetailTitleScrollListener(ModuleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Running sum of dy, so scrolling back up subtracts.
        activity.totalDy = activity.totalDy + dy;
        if (activity.fadeDistance == 0.0f) {
            // Set on first use, because 60dp needs the context's density; 0 means not yet set.
            activity.fadeDistance = DensityUtil.dpToPx(activity.context, 60.0f);
        }
        activity.scrollRatio = activity.totalDy / activity.fadeDistance;
        if (activity.hasHeaderImage) {
            if (activity.scrollRatio > 0.2f) {
                // For example, at ratio 0.5 (30dp scrolled) the alpha is 0.5×0.8+0.2 = 0.6.
                activity.titleBar.setAlpha((activity.scrollRatio * 0.8f) + 0.2f);
                activity.titleBar.setBackgroundColor(-1);
                activity.ivBack.setImageResource(R.mipmap.nav_ic_return);
                activity.ivMore.setImageResource(R.mipmap.nav_ic_operation);
            } else {
                activity.titleBar.setAlpha(1.0f);
                activity.titleBar.setBackgroundColor(0);
                activity.ivBack.setImageResource(R.mipmap.nav_ic_return_white);
                activity.ivMore.setImageResource(R.mipmap.nav_ic_operation_white);
            }
        } else if (activity.scrollRatio > 0.9f) {
            activity.scrollTitleView.setVisibility(View.VISIBLE);
        } else {
            activity.scrollTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
