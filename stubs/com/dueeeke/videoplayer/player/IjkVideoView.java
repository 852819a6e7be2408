// Stand-in for the app's fork of the dueeeke video player (DKPlayer): the player view. Decoding
// video is a device matter, so this view decodes nothing: it keeps the player's state (url,
// playing or paused, position, full screen) and tells its controller and listener.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private String url;
    private String title;
    private int currentState = STATE_IDLE;
    private int playerState = PLAYER_NORMAL;
    private boolean cache;
    private boolean dxva;
    private boolean looping;
    private boolean goodsSingle;
    private boolean autoRotate;
    private boolean inPlayerManager;
    private boolean mute;
    /** Position reached before the current run of playing, in ms. */
    private long position;
    /** Where the next fresh start begins, in ms (skipPositionWhenPlay). */
    private long skipPosition;
    /** When the current run of playing began (SystemClock.elapsedRealtime), while playing. */
    private long playingSince;
    private BaseVideoController controller;
    private VideoListener videoListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IjkVideoView enableCache() {
        cache = true;
        return this;
    }

    public IjkVideoView autoRotate() {
        autoRotate = true;
        return this;
    }

    /** The stand-in has one player only. */
    public IjkVideoView useIjkMediaPlayer() {
        return this;
    }

    /** Starting this player makes it the VideoViewManager's current one. */
    public IjkVideoView addToPlayerManager() {
        inPlayerManager = true;
        return this;
    }

    public IjkVideoView setUrl(String url) {
        this.url = url;
        return this;
    }

    public IjkVideoView setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
            this.controller.setMediaPlayer(null);
        }
        this.controller = controller;
        if (controller != null) {
            ViewGroup parent = (ViewGroup) controller.getParent();
            if (parent != null) {
                parent.removeView(controller);
            }
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(currentState);
            controller.setPlayerState(playerState);
        }
    }

    public BaseVideoController getVideoController() {
        return controller;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public void setDXVA(boolean dxva) {
        this.dxva = dxva;
    }

    /**
     * The flag is only stored here and nothing reads it: playback never ends in this stub, so it
     * never loops. The library's player starts over from the beginning.
     */
    public void setLooper(boolean looping) {
        this.looping = looping;
    }

    public void setGoodsSinge(boolean goodsSingle) {
        this.goodsSingle = goodsSingle;
    }

    /**
     * In this stub start only changes state: it passes through PREPARING and PREPARED at once and
     * calls onPrepared before it returns. The library's player decodes the url and reports
     * PREPARED later, once preparing has finished in the background.
     */
    public void start() {
        if (TextUtils.isEmpty(url)) {
            setCurrentState(STATE_ERROR);
            if (videoListener != null) {
                videoListener.onError();
            }
            return;
        }
        if (inPlayerManager) {
            VideoViewManager manager = VideoViewManager.instance();
            IjkVideoView previous = manager.getCurrentVideoPlayer();
            if (previous != null && previous != this) {
                previous.pause();
            }
            manager.setCurrentVideoPlayer(this);
        }
        if (currentState == STATE_PLAYING) {
            return;
        }
        if (currentState == STATE_IDLE || currentState == STATE_ERROR || currentState == STATE_PLAYBACK_COMPLETED) {
            position = skipPosition;
            skipPosition = 0;
            setCurrentState(STATE_PREPARING);
            setCurrentState(STATE_PREPARED);
            if (videoListener != null) {
                videoListener.onPrepared();
            }
        }
        playingSince = SystemClock.elapsedRealtime();
        setCurrentState(STATE_PLAYING);
    }

    /** The next fresh start begins at this position (ms) instead of the beginning. */
    public void skipPositionWhenPlay(int position) {
        skipPosition = position;
    }

    public void pause() {
        if (currentState == STATE_PLAYING) {
            position = getCurrentPosition();
            setCurrentState(STATE_PAUSED);
        }
    }

    /** Goes on playing where a pause left off. */
    public void resume() {
        if (currentState == STATE_PAUSED) {
            playingSince = SystemClock.elapsedRealtime();
            setCurrentState(STATE_PLAYING);
        }
    }

    /** Stops and forgets the position; the player can be started again. */
    public void release() {
        if (playerState == PLAYER_FULL_SCREEN) {
            stopFullScreen();
        }
        position = 0;
        setCurrentState(STATE_IDLE);
        if (VideoViewManager.instance().getCurrentVideoPlayer() == this) {
            VideoViewManager.instance().setCurrentVideoPlayer(null);
        }
    }

    public boolean isPlaying() {
        return currentState == STATE_PLAYING;
    }

    /** Time played, in ms. */
    public long getCurrentPosition() {
        if (currentState == STATE_PLAYING) {
            // The position is counted on the clock from the last start or resume, not read from a
            // decoder. It can grow past the video's length, and this stub never reaches
            // STATE_PLAYBACK_COMPLETED on its own as the library's player does at the end of a
            // video.
            return position + SystemClock.elapsedRealtime() - playingSince;
        }
        return position;
    }

    public void setCurrentState(int state) {
        currentState = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
        sendInfo(state);
    }

    /** Tells the listener of a state, as onInfo(what, 0). */
    public void sendInfo(int what) {
        if (videoListener != null) {
            videoListener.onInfo(what, 0);
        }
    }

    public boolean isFullScreen() {
        return playerState == PLAYER_FULL_SCREEN;
    }

    public void startFullScreen() {
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        setPlayerState(PLAYER_NORMAL);
    }

    private void setPlayerState(int state) {
        if (playerState == state) {
            return;
        }
        playerState = state;
        if (controller != null) {
            controller.setPlayerState(state);
        }
        sendInfo(state);
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        if (videoListener != null) {
            videoListener.mute();
        }
    }
}
