/*
 * Scroll listener that fades the title bar in as the list scrolls, keeping the list's total
 * vertical offset in the activity's scrollY field; on scroll-state changes it also looks up the
 * row at adapter position 3.
 */
package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.util.common.DensityUtil;

class ArticleDetailsActivity$15 extends RecyclerView.OnScrollListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsActivity$15(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // scrollY is a running sum of dy, so it stays correct only if every scroll event reaches
        // this listener; at 0 or below the bar is transparent, past 200dp it is opaque.
        this.activity.scrollY = this.activity.scrollY + dy;
        if (this.activity.scrollY <= 0) {
            this.activity.titleBar.setAlpha(0.0f);
        } else if (this.activity.scrollY <= 0 || this.activity.scrollY > DensityUtil.dpToPx(this.activity, 200.0f)) {
            this.activity.titleBar.setAlpha(1.0f);
        } else {
            // Linear fade in between: where 200dp is 600px, a scrollY of 150 gives alpha 0.25.
            this.activity.titleBar.setAlpha(((float) this.activity.scrollY) / DensityUtil.dpToPx(this.activity, 200.0f));
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        View itemView = this.activity.layoutManager.findViewByPosition(3);
        if (itemView != null) {
        }
    }
}
