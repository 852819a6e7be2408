/*
 * Reacts to the feed list coming to rest. When the scroll state turns idle it may start a video,
 * then closes the image page info through the host activity, and finally reads the first visible
 * row from the layout manager given at construction.
 */
package com.cyrivio.myhome.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.util.common.AppSettingsHelper;

class GoodsDynamicListScrollListener extends RecyclerView.OnScrollListener {
    final GoodsDynamicListActivity activity;
    final LinearLayoutManager layoutManager;

    /**
     * The layout manager should be the one the list uses, so the positions it reports match
     * adapter positions.
     */
    GoodsDynamicListScrollListener(GoodsDynamicListActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // This runs only once scrolling stops. Autoplay happens only
        // when settings allow it.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (AppSettingsHelper.shouldAutoPlayInList(activity.hostActivity, recyclerView)) {
                activity.hostActivity.autoPlayVideo(recyclerView);
            }
            // Runs on every idle state, whether or not autoplay started.
            activity.hostActivity.closeIvPageInfo(recyclerView);
            // Returns -1 (NO_POSITION) when no item is visible.
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            activity.adapter.getHeaderLayoutCount();
            if (activity.adapter == null) {
                return;
            }
            if (activity.adapter.getItem(firstVisiblePosition) == null) {
                return;
            }
        }
    }
}
