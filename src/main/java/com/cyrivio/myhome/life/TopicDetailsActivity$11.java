package com.cyrivio.myhome.life;

import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class TopicDetailsActivity$11 extends RecyclerView.OnScrollListener {
    final TopicDetailsActivity this$0;

    TopicDetailsActivity$11(TopicDetailsActivity topicDetailsActivity) {
        this.this$0 = topicDetailsActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // scrollY adds up dy over the list's lifetime.
        this.this$0.scrollY = this.this$0.scrollY + i2;
        // Above 0.2 the bar turns white with alpha scrollAlpha*0.8+0.2; for example, 0.5 gives
        // 0.6. At or below 0.2 it is transparent and shows white icons.
        this.this$0.scrollAlpha = this.this$0.scrollY / this.this$0.headerHeight;
        if (this.this$0.scrollAlpha > 0.2f) {
            this.this$0.titleBar.setBackgroundColor(-1);
            this.this$0.titleBar.setAlpha((this.this$0.scrollAlpha * 0.8f) + 0.2f);
            this.this$0.backIcon.setImageResource(R.mipmap.nav_ic_return);
            this.this$0.moreIcon.setImageResource(R.mipmap.nav_ic_operation);
            this.this$0.titleText.setVisibility(0);
            return;
        }
        this.this$0.titleBar.setBackgroundColor(0);
        this.this$0.titleBar.setAlpha(1.0f);
        this.this$0.backIcon.setImageResource(R.mipmap.nav_ic_return_white);
        this.this$0.moreIcon.setImageResource(R.mipmap.nav_ic_operation_white);
        this.this$0.titleText.setVisibility(8);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
        // State 0 is SCROLL_STATE_IDLE, so autoplay and panel cleanup run only once scrolling
        // stops.
        if (i == 0) {
            if (AppSettingsHelper.shouldAutoPlayInList(this.this$0, recyclerView)) {
                this.this$0.autoPlayVideo(recyclerView);
            }
            this.this$0.activity.closeIvPageInfo(recyclerView);
            this.this$0.activity.shrinkRelatedProduct(recyclerView);
        }
    }
}
