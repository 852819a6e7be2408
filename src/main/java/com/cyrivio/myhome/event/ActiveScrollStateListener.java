/*
 * Reacts when the event list stops scrolling. It may start auto-play of a visible video, calls
 * closeIvPageInfo on the activity, then checks the first visible row. Other scroll states fall
 * through the switch with no action.
 */
package com.cyrivio.myhome.event;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrivio.myhome.event.bean.EventSingleAdapterBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

class ActiveScrollStateListener extends RecyclerView.OnScrollListener {
    private final ActiveActivity activity;
    private final LinearLayoutManager layoutManager;

    ActiveScrollStateListener(ActiveActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE://停止滚动

                // Auto-play runs only when AppSettingsHelper.shouldAutoPlayInList allows it for
                // this context and list.
                if (AppSettingsHelper.shouldAutoPlayInList(activity.context, recyclerView)) {
                    // 满足自动播放条件时初始化视频播放器
                    activity.autoPlayVideo(recyclerView);
                }

                activity.closeIvPageInfo(recyclerView);
                // findFirstVisibleItemPosition gives a raw adapter position that counts header
                // rows. It can be RecyclerView.NO_POSITION (-1) when nothing is visible.
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                int k = activity.adapter.getHeaderLayoutCount();
                if (activity.adapter == null) {
                    return;
                }
                // A null item at the raw position ends the handling before the header offset is
                // applied.
                EventSingleAdapterBean firstItem = activity.adapter.getItem(firstVisibleItemPosition);
                if (firstItem == null) {
                    return;
                }

                // Raw positions below adapter.getHeaderLayoutCount() return early. Otherwise the item is read at the
                // position minus k, and type 7 also returns.
                if (firstVisibleItemPosition >= k) {
                    firstItem = activity.adapter.getItem(firstVisibleItemPosition - k);
                    if (firstItem.getItemType() == 7) {
                        return;
                    }
                } else {
                    return;
                }

                break;
        }
    }
}
