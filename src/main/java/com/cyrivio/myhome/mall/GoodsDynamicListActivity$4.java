package com.cyrivio.myhome.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.util.common.AppSettingsHelper;

class GoodsDynamicListActivity$4 extends RecyclerView.OnScrollListener {
    final GoodsDynamicListActivity this$0;
    final LinearLayoutManager val$layoutManager;

    GoodsDynamicListActivity$4(GoodsDynamicListActivity this$0, LinearLayoutManager linearLayoutManager) {
        this.this$0 = this$0;
        this.val$layoutManager = linearLayoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is SCROLL_STATE_IDLE, so this runs only once scrolling stops. Autoplay happens only
        // when settings allow it.
        if (newState == 0) {
            if (AppSettingsHelper.shouldAutoPlayInList(this.this$0.hostActivity, recyclerView)) {
                this.this$0.hostActivity.autoPlayVideo(recyclerView);
            }
            this.this$0.hostActivity.closeIvPageInfo(recyclerView);
            // Returns -1 (NO_POSITION) when no item is visible.
            int firstVisiblePosition = this.val$layoutManager.findFirstVisibleItemPosition();
            this.this$0.adapter.getHeaderLayoutCount();
            if (this.this$0.adapter == null) {
                return;
            }
            if (this.this$0.adapter.getItem(firstVisiblePosition) == null) {
                return;
            }
        }
    }
}
