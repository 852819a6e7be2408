package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrivio.myhome.R;

class ArticleDetailsActivity$20 extends RecyclerView.OnScrollListener {
    final ArticleDetailsActivity this$0;

    ArticleDetailsActivity$20(ArticleDetailsActivity this$1) {
        this.this$0 = this$1;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Accumulates vertical scroll. dy is negative when scrolling up, so the total follows the
        // current offset.
        this.this$0.scrollDistance += dy;
        ArticleDetailsActivity articleDetailsActivity = this.this$0;
        // Share of the header scrolled past. For example, 150 of a 300 header gives 0.5.
        articleDetailsActivity.scrollRatio = articleDetailsActivity.scrollDistance / this.this$0.headerHeight;
        // Past 20% of the header the title bar turns opaque and uses dark icons
        if (this.this$0.scrollRatio > 0.2f) {
            this.this$0.titleBar.setBackgroundColor(-1);
            // Alpha rises from 0.2 with the ratio: 0.5 gives 0.6 and 1.0 gives 1.0.
            this.this$0.titleBar.setAlpha(this.this$0.scrollRatio * 0.8f + 0.2f);
            this.this$0.backIcon.setImageResource(R.mipmap.nav_ic_return);
            this.this$0.moreIcon.setImageResource(R.mipmap.nav_ic_operation);
            this.this$0.titleText.setVisibility(View.VISIBLE);
            return;
        }
        this.this$0.titleBar.setBackgroundResource(R.mipmap.img_bg_product);
        this.this$0.titleBar.setAlpha(1.0f);
        this.this$0.backIcon.setImageResource(R.mipmap.nav_ic_return_white);
        this.this$0.moreIcon.setImageResource(R.mipmap.nav_ic_operation_white);
        this.this$0.titleText.setVisibility(View.GONE);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // State 1 is dragging, so any user drag resets the keyboard panel.
        if (newState == 1) {
            this.this$0.keyboardLayout.reset();
        }
    }
}
