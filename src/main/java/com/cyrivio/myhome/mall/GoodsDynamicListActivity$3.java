package com.cyrivio.myhome.mall;

import com.dueeeke.videoplayer.player.VideoViewManager;

class GoodsDynamicListActivity$3 implements Runnable {
    final GoodsDynamicListActivity this$0;

    GoodsDynamicListActivity$3(GoodsDynamicListActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Full reload: the list loads again from its first page, and any current video player is
        // paused.
        this.this$0.refreshLayout.setRefreshing(true);
        this.this$0.presenter.loadList(true);
        if (VideoViewManager.instance().getCurrentVideoPlayer() != null) {
            VideoViewManager.instance().getCurrentVideoPlayer().pause();
        }
    }
}
