/*
 * Creates each banner page for a goods gallery. An ImageInfo with a video URL becomes a square
 * FrameLayout stacking an IjkVideoView, a tap-catching cover and a centered play icon, with the
 * player wired to RxBus events that keep other parts of the screen in step. An ImageInfo without
 * one becomes a cropped image with single and double tap handling, and any other item yields an
 * empty ImageView. Screen width, measured on the first call, sizes the video square.
 */
package com.cyrivio.myhome.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.hwangjr.rxbus.RxBus;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.lbanners.adapter.BannerViewCreator;

public class GoodsBannerViewFactory implements BannerViewCreator {
    /**
     * Cached screen width in pixels; zero means it has not been measured yet.
     */
    private int width;
    private WhCallback.OnWhClickListener whClickListener;
    /**
     * Stays null with the one-argument constructor and is handed to the video controller as is.
     */
    private WhCallback.OnGoodsClickListener goodsClickListener;

    public GoodsBannerViewFactory(WhCallback.OnWhClickListener onWhClickListener) {
        this.whClickListener = onWhClickListener;
    }

    public GoodsBannerViewFactory(WhCallback.OnWhClickListener onWhClickListener, WhCallback.OnGoodsClickListener goodsClickListener) {
        this.whClickListener = onWhClickListener;
        this.goodsClickListener = goodsClickListener;
    }

    /**
     * The recycled view argument is ignored, so a new page is built on every call.
     */
    @Override
    public View getView(View view, Context context, int position, Object item) {
        if (width == 0)
            width = DensityUtil.getScreenWidth(context);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Remains null except on the video path, and that decides which view is returned.
        FrameLayout frameLayout = null;
        if (item instanceof ImageInfo) {
            ImageInfo imageInfo = (ImageInfo) item;
            if (!TextUtils.isEmpty(imageInfo.getVideoUrl())) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, so layout_video's root must itself be an IjkVideoView
                // for the cast to work.
                IjkVideoView videoView = (IjkVideoView) inflater.inflate(R.layout.layout_video, null);
                frameLayout = new FrameLayout(context);
                frameLayout.addView(videoView, new FrameLayout.LayoutParams(width, width));
                ImageView coverView = new ImageView(context);
                ImageView playView = new ImageView(context);
                // The cover is an empty ColorDrawable bounded to the square and sits above the
                // video, so taps on the video area go to whClickListener with the whole frame.
                ColorDrawable drawable = new ColorDrawable();
                drawable.setBounds(0, 0, width, width);
                coverView.setImageDrawable(drawable);
                // Effectively final copy so the anonymous listener can capture the frame.
                FrameLayout finalFrameLayout = frameLayout;
                coverView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if (whClickListener != null) {
                            whClickListener.onWhClick(finalFrameLayout, position);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // Children stack in insertion order: the video at the bottom, then the cover, then
                // the play icon on top.
                frameLayout.addView(coverView, new FrameLayout.LayoutParams(width, width));
                playView.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.video_ic_play_small));
                // The play icon is a 40dp square centered in the frame.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(context, 40.0F), DensityUtil.dpToPx(context, 40.0F), Gravity.CENTER);
                playView.setLayoutParams(layoutParams);
                frameLayout.addView(playView);
                // Any exception while configuring the player is reported under the tag catch, and
                // the frame is still returned with whatever setup had completed.
                try {
                    StandardVideoController controller = new StandardVideoController(context);
                    controller.setGoods(true);
                    controller.setGoodsInit();
                    videoView.autoRotate().useIjkMediaPlayer().addToPlayerManager()
                            .setUrl(imageInfo.getVideoUrl())
                            .setTitle("测试视频播放")
                            .setVideoController(controller);
                    videoView.setCurrentState(0);
                    // The still image URL fills the controller's thumbnail view.
                    GlideImageLoader.loadImageFullCache(context, imageInfo.getImageUrl(), controller.getThumb());
                    videoView.setCache(true);
                    videoView.setLooper(false);
                    videoView.setDXVA(false);
                    videoView.setGoodsSinge(true);
                    // Posting defers the event to the view's message queue, so subscribers of
                    // goods_auto_play_video get the video view after this method has returned.
                    videoView.post(new Runnable() {
                        @Override
                        public void run() {
                            RxBus.get().post("goods_auto_play_video", videoView);
                        }
                    });
                    controller.setOnGoodsClickListener(goodsClickListener);
                    // Playback starts only if AppSettingsHelper.shouldAutoPlay allows it for this
                    // view; the icon is then hidden and goods_voice_visble is posted with VISIBLE.
                    playView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (AppSettingsHelper.shouldAutoPlay(context, videoView, true)) {
                                videoView.start();
                                playView.setVisibility(View.GONE);
                                RxBus.get().post("goods_voice_visble", "VISIBLE");
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    videoView.setVideoListener(new VideoListener() {
                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onError() {
                        }

                        @Override
                        public void mute() {
                            RxBus.get().post("goods_mute_listen", "mute");
                        }

                        // First syncs the play icon with isPlaying, then lets codes 4 and 5 force
                        // the icon visible and restore the thumbnail, and code 11 force it hidden.
                        // Each change is mirrored on goods_voice_visble: GONE when the icon shows,
                        // VISIBLE when it hides.
                        @Override
                        public void onInfo(int what, int extra) {
                            if (videoView.isPlaying()) {
                                playView.setVisibility(View.GONE);
                                RxBus.get().post("goods_voice_visble", "VISIBLE");
                            } else {
                                playView.setVisibility(View.VISIBLE);
                                RxBus.get().post("goods_voice_visble", "GONE");
                            }
                            if (what == 5 || what == 4) {
                                playView.setVisibility(View.VISIBLE);
                                RxBus.get().post("goods_voice_visble", "GONE");
                                controller.showThump();
                            } else if (what == 11) {
                                RxBus.get().post("goods_voice_visble", "VISIBLE");
                                playView.setVisibility(View.GONE);
                            }
                            LogUtil.info("onInfo=" + what);
                        }

                        @Override
                        public void onPrepared() {

                        }
                    });
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "getView");
                }
            } else {
                // Image-only page: imageView is returned, and taps go through the double-tap check
                // below when the listener supports it.
                GlideImageLoader.loadImageFullCache(context, imageInfo.getImageUrl(), imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (whClickListener != null) {
                            // lastTime lives on the listener, so every page built with it shares
                            // one pending tap. Example with an interval of 300 ms: a tap at 1000
                            // sets lastTime and schedules a check for about 1300. A second tap at
                            // 1200 clears lastTime and fires onWhDoubleClick, so the scheduled
                            // check finds a mismatch and does nothing. With no second tap, the
                            // check still sees 1000 and fires onWhClick.
                            if (whClickListener instanceof WhCallback.OnWhDoubleClickListener) {
                                WhCallback.OnWhDoubleClickListener listener = (WhCallback.OnWhDoubleClickListener) whClickListener;
                                if (listener.lastTime == 0) {
                                    final long clickTime = System.currentTimeMillis();
                                    listener.lastTime = clickTime;
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener.lastTime == clickTime) {
                                                listener.lastTime = 0;
                                                whClickListener.onWhClick(imageView, position);
                                            }
                                        }
                                    }, listener.interval);
                                } else if (System.currentTimeMillis() - listener.lastTime < listener.interval) {
                                    listener.lastTime = 0;
                                    listener.onWhDoubleClick(imageView, position);
                                } else if (listener.lastTime > 0) {
                                    listener.lastTime = 0;
                                    whClickListener.onWhClick(imageView, position);
                                }
                            } else {
                                // Plain listeners get every tap at once as a single click.
                                whClickListener.onWhClick(imageView, position);
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
        // Video pages return the frame, so callers get either a FrameLayout or an ImageView.
        return frameLayout != null ? frameLayout : imageView;
    }
}
