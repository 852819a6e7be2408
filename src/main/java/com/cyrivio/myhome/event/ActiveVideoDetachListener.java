/*
 * Releases the video player in a list row when that row is detached from the window. A player in
 * full-screen mode is left alone, and attaching a row does nothing.
 */
package com.cyrivio.myhome.event;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.R;

class ActiveVideoDetachListener implements RecyclerView.OnChildAttachStateChangeListener {
    private final ActiveActivity activity;

    ActiveVideoDetachListener(ActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Rows with no view of id video_player are ignored.
        IjkVideoView videoView = view.findViewById(R.id.video_player);
        if (videoView != null && !videoView.isFullScreen()) {
            int currentPosition = (int) videoView.getTag();
            //释放资源
            videoView.release();
        }
    }
}
