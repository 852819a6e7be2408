/*
 * Releases a row's video player as soon as the row leaves the window, so videos scrolled off
 * screen stop. A player in full-screen mode is kept. Attaching a row does nothing.
 */
package com.cyrivio.myhome.mall;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.cyrivio.myhome.R;

class GoodsDynamicListVideoDetachListener implements RecyclerView.OnChildAttachStateChangeListener {
    final GoodsDynamicListActivity activity;

    GoodsDynamicListVideoDetachListener(GoodsDynamicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        IjkVideoView ijkVideoView = (IjkVideoView) view.findViewById(R.id.ijkVideo);
        // Rows without the ijkVideo view are skipped.
        if (ijkVideoView != null && !ijkVideoView.isFullScreen()) {
            Log.d("@@@@@@", "onChildViewDetachedFromWindow: called");
            Log.d("@@@@@@", "onChildViewDetachedFromWindow: position: " + ((Integer) ijkVideoView.getTag()).intValue());
            ijkVideoView.release();
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }
}
