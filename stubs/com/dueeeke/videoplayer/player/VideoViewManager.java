// Stand-in for the app's fork of the dueeeke video player (DKPlayer): the one player that is
// current in the app.
package com.dueeeke.videoplayer.player;

public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private IjkVideoView current;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public IjkVideoView getCurrentVideoPlayer() {
        return current;
    }

    public void setCurrentVideoPlayer(IjkVideoView player) {
        current = player;
    }

    /** Whether the current player is playing. */
    public boolean isPlaying() {
        return current != null && current.isPlaying();
    }
}
