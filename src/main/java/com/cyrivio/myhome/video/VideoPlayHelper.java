package com.cyrivio.myhome.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video tiles of a list as they come into view: the first player of the visible rows
 * that is shown whole plays, every other player among them pauses.
 */
public final class VideoPlayHelper {

    private VideoPlayHelper() {
    }

    /**
     * @param recyclerView the list after a scroll has settled
     * @param visibleSpan  last minus first visible position: rows 0 to visibleSpan of the list's
     *                     children are looked at
     */
    public static void autoPlayVisibleItems(RecyclerView recyclerView, int visibleSpan) {
        if (recyclerView == null) {
            return;
        }
        List<IjkVideoView> players = new ArrayList<>();
        for (int i = 0; i <= visibleSpan && i < recyclerView.getChildCount(); i++) {
            collectPlayers(recyclerView.getChildAt(i), players);
        }
        boolean playing = false;
        for (IjkVideoView player : players) {
            Rect rect = new Rect();
            boolean whole = player.getVisibility() == View.VISIBLE && player.getLocalVisibleRect(rect)
                    && rect.top == 0 && rect.bottom == player.getHeight();
            if (whole && !playing) {
                playing = true;
                if (!player.isPlaying()) {
                    player.start();
                }
            } else if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    private static void collectPlayers(View view, List<IjkVideoView> players) {
        if (view instanceof IjkVideoView) {
            players.add((IjkVideoView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectPlayers(group.getChildAt(i), players);
            }
        }
    }
}
