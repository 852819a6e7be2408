package com.cyrivio.myhome.mall;

import com.dueeeke.videoplayer.player.VideoViewManager;

class GoodsDynamicListReloader implements Runnable {
    final GoodsDynamicListActivity activity;

    GoodsDynamicListReloader(GoodsDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Full reload: the list loads again from its first page, and any current video player is
        // paused.
        activity.refreshLayout.setRefreshing(true);
        activity.presenter.loadList(true);
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
        }
    }
}
