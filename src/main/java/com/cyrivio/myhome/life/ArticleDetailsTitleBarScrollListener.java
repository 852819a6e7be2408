/*
 * Drives the article details title bar from RecyclerView scroll events. Each scroll adds dy to the
 * activity's scrollDistance and divides it by headerHeight to get scrollRatio. That ratio picks
 * either a white, fading-in bar with dark icons and a visible title, or the image background with
 * white icons and no title. Starting a drag also resets the activity's keyboard layout.
 */
package com.cyrivio.myhome.life;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.R;

class ArticleDetailsTitleBarScrollListener extends RecyclerView.OnScrollListener {
    final ArticleDetailsActivity activity;

    ArticleDetailsTitleBarScrollListener(ArticleDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The distance accumulates signed dy, so scrolling back up lowers it again.
        this.activity.scrollDistance += dy;
        this.activity.scrollRatio = this.activity.scrollDistance / this.activity.headerHeight;
        // Past 20% of the header the title bar turns opaque and uses dark icons
        if (this.activity.scrollRatio > 0.2f) {
            this.activity.titleBar.setBackgroundColor(Color.WHITE);
            // For example, a ratio of 0.5 gives alpha 0.5 * 0.8 + 0.2 = 0.6, and a ratio of 1
            // gives full opacity.
            this.activity.titleBar.setAlpha(this.activity.scrollRatio * 0.8f + 0.2f);
            this.activity.backIcon.setImageResource(R.mipmap.nav_ic_return);
            this.activity.moreIcon.setImageResource(R.mipmap.nav_ic_operation);
            this.activity.titleText.setVisibility(View.VISIBLE);
            return;
        }
        // At a ratio of 0.2 or below, negative values included, the bar returns to the image
        // background at full alpha.
        this.activity.titleBar.setBackgroundResource(R.mipmap.img_bg_product);
        this.activity.titleBar.setAlpha(1.0f);
        this.activity.backIcon.setImageResource(R.mipmap.nav_ic_return_white);
        this.activity.moreIcon.setImageResource(R.mipmap.nav_ic_operation_white);
        this.activity.titleText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Any user drag resets the keyboard panel.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            this.activity.keyboardLayout.reset();
        }
    }
}
