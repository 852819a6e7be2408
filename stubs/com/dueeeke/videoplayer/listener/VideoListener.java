// Stand-in for the app's fork of the dueeeke video player (DKPlayer): the player's listener.
package com.dueeeke.videoplayer.listener;

public interface VideoListener {
    /** The player is ready to play its url. */
    void onPrepared();

    /** A state change: what is one of the IjkVideoView STATE_ or PLAYER_ constants. */
    void onInfo(int what, int extra);

    void onComplete();

    void onError();

    /** The sound was switched on or off. */
    void mute();
}
