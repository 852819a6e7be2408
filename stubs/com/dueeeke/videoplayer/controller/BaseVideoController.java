// Stand-in for the app's fork of the dueeeke video player (DKPlayer): the base of a controller
// view laid over the player, told of the player's state.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;

public abstract class BaseVideoController extends FrameLayout {
    protected IjkVideoView mediaPlayer;

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    /** One of the player's STATE_ constants. */
    public abstract void setPlayState(int playState);

    /** IjkVideoView.PLAYER_NORMAL or PLAYER_FULL_SCREEN. */
    public abstract void setPlayerState(int playerState);
}
