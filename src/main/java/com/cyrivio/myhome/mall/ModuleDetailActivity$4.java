package com.cyrivio.myhome.mall;

import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.DensityUtil;

/**
 * Switches the title bar's look based on the accumulated scroll distance.
 */
class ModuleDetailActivity$4 extends RecyclerView.OnScrollListener {
    final ModuleDetailActivity this$0;

    ModuleDetailActivity$4(ModuleDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // This sums signed deltas, so scrolling back up lowers totalDy.
        this.this$0.totalDy = this.this$0.totalDy + dy;
        // Zero means not yet measured. It is set to 60dp on the first scroll, before the division
        // below.
        if (this.this$0.fadeDistance == 0.0f) {
            this.this$0.fadeDistance = DensityUtil.dpToPx(this.this$0.context, 60.0f);
        }
        // For example, fadeDistance 180 px (60dp at 3×) and totalDy 90 give a ratio of 0.5.
        this.this$0.scrollRatio = this.this$0.totalDy / this.this$0.fadeDistance;
        if (this.this$0.hasHeaderImage) {
            if (this.this$0.scrollRatio > 0.2f) {
                // Alpha is ratio × 0.8 + 0.2. A ratio of 0.5 gives 0.6, and a ratio of 1 gives
                // 1.0.
                this.this$0.titleBar.setAlpha((this.this$0.scrollRatio * 0.8f) + 0.2f);
                this.this$0.titleBar.setBackgroundColor(-1);
                this.this$0.ivBack.setImageResource(R.mipmap.nav_ic_return);
                this.this$0.ivMore.setImageResource(R.mipmap.nav_ic_operation);
            } else {
                this.this$0.titleBar.setAlpha(1.0f);
                this.this$0.titleBar.setBackgroundColor(0);
                this.this$0.ivBack.setImageResource(R.mipmap.nav_ic_return_white);
                this.this$0.ivMore.setImageResource(R.mipmap.nav_ic_operation_white);
            }
        } else if (this.this$0.scrollRatio > 0.9f) {
            this.this$0.scrollTitleView.setVisibility(0);
        } else {
            this.this$0.scrollTitleView.setVisibility(8);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
