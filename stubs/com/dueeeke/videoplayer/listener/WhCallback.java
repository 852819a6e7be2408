// Stand-in for the app's fork of the dueeeke video player (DKPlayer): the click and praise
// callbacks the fork adds, written from the app's callers.
package com.dueeeke.videoplayer.listener;

import android.view.View;

public class WhCallback {

    /** A praise asked for on the item at the given position. */
    public interface OnPraiseListener {
        void onPraise(int position);
    }

    /** A single tap on the item at the given position. */
    public interface OnWhClickListener {
        void onWhClick(View view, int position);
    }

    /**
     * Single and double taps. The caller keeps the time of a pending first tap in lastTime (0 when
     * none is pending): a second tap within interval ms is a double tap.
     */
    public abstract static class OnWhDoubleClickListener implements OnWhClickListener {
        public long lastTime;
        public long interval = 300;

        public abstract void onWhDoubleClick(View view, int position);
    }

    /** A tap on a goods video. */
    public interface OnGoodsClickListener {
        void onGoodsClick(View view);
    }
}
