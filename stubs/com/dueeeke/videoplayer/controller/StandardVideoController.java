// Stand-in for the app's fork of the dueeeke video player (DKPlayer): the standard controller
// laid over the player. It shows the thumbnail until the video plays, a play/pause button, a
// full-screen button and a sound button, reports taps (a second tap within 300 ms is a double
// tap) and shows the praise animation and the praise guide.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * updateViews sets every button's text and visibility from the flags, playState and playerState,
 * so each setter that changes them calls it again. A tap closes the praise guide, notes its time
 * and posts the single-tap action 300 ms ahead. A second tap before that cancels it and counts as
 * a double tap: taps at 1000 and 1200 ms are a double tap, but at 1000 and 1350 the single tap ran
 * at 1300 and cleared the time, so 1350 starts anew. A double tap goes to the whClickListener when
 * it is an OnWhDoubleClickListener, else to the praise listener.
 */
public class StandardVideoController extends BaseVideoController {
    private static final long DOUBLE_TAP_TIME = 300;
    private static final long PRAISE_MORE_TIME = 800;

    private final ImageView thumb;
    private final TextView playButton;
    private final TextView fullScreenButton;
    private final TextView voiceButton;
    private final TextView praiseMoreView;
    private final TextView praiseGuideView;

    private boolean inList;
    private boolean goods;
    private boolean hiddenInFindList;
    private boolean voiceVisibleNotFullScreen = true;
    private boolean voiceVisibleFullScreen = true;
    private int adapterPosition;
    private int playState = IjkVideoView.STATE_IDLE;
    private int playerState = IjkVideoView.PLAYER_NORMAL;
    private WhCallback.OnPraiseListener praiseListener;
    private WhCallback.OnWhClickListener whClickListener;
    private WhCallback.OnGoodsClickListener goodsClickListener;
    private final Runnable pendingSingleTap = this::onSingleTap;
    private final Runnable hidePraiseMore = () -> praiseMoreView().setVisibility(GONE);
    private long firstTapTime;

    public StandardVideoController(Context context) {
        this(context, null);
    }

    public StandardVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playButton = button(context, "播放", Gravity.CENTER);
        playButton.setOnClickListener(v -> togglePlay());
        fullScreenButton = button(context, "全屏", Gravity.BOTTOM | Gravity.END);
        fullScreenButton.setOnClickListener(v -> toggleFullScreen());
        voiceButton = button(context, "静音", Gravity.BOTTOM | Gravity.START);
        voiceButton.setOnClickListener(v -> toggleMute());
        praiseMoreView = button(context, "赞 +1", Gravity.CENTER);
        praiseMoreView.setBackgroundColor(0xCCE0245E);
        praiseMoreView.setVisibility(GONE);
        praiseGuideView = button(context, "双击点赞", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        praiseGuideView.setVisibility(GONE);
        setOnClickListener(v -> onTap());
        updateViews();
    }

    private TextView button(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0x99000000);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    private TextView praiseMoreView() {
        return praiseMoreView;
    }

    public ImageView getThumb() {
        return thumb;
    }

    /** Shows the thumbnail over the player. */
    public void showThump() {
        thumb.setVisibility(VISIBLE);
    }

    public void setInList(boolean inList) {
        this.inList = inList;
        updateViews();
    }

    /** The position of the item the player shows, handed to the tap and praise listeners. */
    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public void setOnPraiseListener(WhCallback.OnPraiseListener listener) {
        this.praiseListener = listener;
    }

    /** A WhCallback.OnWhDoubleClickListener also hears double taps. */
    public void setOnWhClickListener(WhCallback.OnWhClickListener listener) {
        this.whClickListener = listener;
    }

    public void setOnGoodsClickListener(WhCallback.OnGoodsClickListener listener) {
        this.goodsClickListener = listener;
    }

    /** A goods video: a tap is a goods click. */
    public void setGoods(boolean goods) {
        this.goods = goods;
    }

    /** The goods page has its own play button: this one is hidden and the thumbnail shown. */
    public void setGoodsInit() {
        goods = true;
        showThump();
        updateViews();
    }

    /** In the find list the thumbnail alone shows; it takes the taps. */
    public void hideViewInFindList() {
        hiddenInFindList = true;
        thumb.setClickable(true);
        updateViews();
    }

    /** Whether the sound button shows outside and in full screen. */
    public void setVoiceVisibleNotFullScreen(boolean notFullScreen, boolean fullScreen) {
        voiceVisibleNotFullScreen = notFullScreen;
        voiceVisibleFullScreen = fullScreen;
        updateViews();
    }

    /** Plays the praise animation once. */
    public void startPraiseMore() {
        removeCallbacks(hidePraiseMore);
        praiseMoreView.setVisibility(VISIBLE);
        postDelayed(hidePraiseMore, PRAISE_MORE_TIME);
    }

    /** Shows the hint that a double tap praises, until closePraiseGuide or a tap. */
    public void startPraiseGuide() {
        praiseGuideView.setVisibility(VISIBLE);
    }

    public void closePraiseGuide() {
        praiseGuideView.setVisibility(GONE);
    }

    @Override
    public void setPlayState(int playState) {
        this.playState = playState;
        if (playState == IjkVideoView.STATE_PLAYING) {
            thumb.setVisibility(GONE);
        } else if (playState == IjkVideoView.STATE_IDLE || playState == IjkVideoView.STATE_ERROR
                || playState == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
            thumb.setVisibility(VISIBLE);
        }
        updateViews();
    }

    @Override
    public void setPlayerState(int playerState) {
        this.playerState = playerState;
        updateViews();
    }

    private void updateViews() {
        boolean full = playerState == IjkVideoView.PLAYER_FULL_SCREEN;
        playButton.setText(playState == IjkVideoView.STATE_PLAYING ? "暂停" : "播放");
        playButton.setVisibility(hiddenInFindList || (goods && !full) ? GONE : VISIBLE);
        fullScreenButton.setText(full ? "退出全屏" : "全屏");
        fullScreenButton.setVisibility(hiddenInFindList || (inList && !full) ? GONE : VISIBLE);
        boolean voice = full ? voiceVisibleFullScreen : voiceVisibleNotFullScreen;
        voiceButton.setVisibility(hiddenInFindList || !voice ? GONE : VISIBLE);
        voiceButton.setText(mediaPlayer != null && mediaPlayer.isMute() ? "声音" : "静音");
    }

    private void togglePlay() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else if (playState == IjkVideoView.STATE_PAUSED) {
            mediaPlayer.resume();
        } else {
            mediaPlayer.start();
        }
    }

    private void toggleFullScreen() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isFullScreen()) {
            mediaPlayer.stopFullScreen();
        } else {
            mediaPlayer.startFullScreen();
        }
    }

    private void toggleMute() {
        if (mediaPlayer != null) {
            mediaPlayer.setMute(!mediaPlayer.isMute());
            updateViews();
        }
    }

    /** A first tap waits DOUBLE_TAP_TIME for a second one. */
    private void onTap() {
        closePraiseGuide();
        long now = android.os.SystemClock.uptimeMillis();
        if (firstTapTime != 0 && now - firstTapTime < DOUBLE_TAP_TIME) {
            firstTapTime = 0;
            removeCallbacks(pendingSingleTap);
            onDoubleTap();
        } else {
            firstTapTime = now;
            removeCallbacks(pendingSingleTap);
            postDelayed(pendingSingleTap, DOUBLE_TAP_TIME);
        }
    }

    private void onSingleTap() {
        firstTapTime = 0;
        if (goods && goodsClickListener != null) {
            goodsClickListener.onGoodsClick(this);
        }
        if (whClickListener != null) {
            whClickListener.onWhClick(this, adapterPosition);
        }
    }

    private void onDoubleTap() {
        if (whClickListener instanceof WhCallback.OnWhDoubleClickListener) {
            ((WhCallback.OnWhDoubleClickListener) whClickListener).onWhDoubleClick(this, adapterPosition);
        } else if (praiseListener != null) {
            praiseListener.onPraise(adapterPosition);
        }
    }
}
