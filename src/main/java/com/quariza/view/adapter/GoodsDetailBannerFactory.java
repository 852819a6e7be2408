/*
 * Builds one banner page per getView call from the object given for that position. An ImageInfo
 * that has a video URL becomes a square frame holding an IjkVideoView with a transparent tap
 * overlay on top. The player callbacks switch the parent banner's voice icon, and a tap either
 * starts playback or pauses it and forwards the click. An ImageInfo without a video URL becomes a
 * center-cropped image whose taps go to the click listener. All pages share the square size cached
 * in itemSize on the first call.
 */
package com.quariza.view.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.lbanners.LMBanners;
import com.cyrivio.myhome.view.lbanners.adapter.BannerViewCreator;

public class GoodsDetailBannerFactory implements BannerViewCreator {
    /**
     * Side length in pixels of the square video page and its overlay. It is read from the screen
     * width on the first getView call and reused afterwards, so on a 1080-pixel-wide screen each
     * video page is 1080 by 1080.
     */
    private int itemSize;
    /**
     * Receives taps forwarded from pages. When it is null, image taps do nothing, and the video
     * overlay neither starts nor pauses the player.
     */
    private WhCallback.OnWhClickListener clickListener;
    public GoodsDetailBannerFactory(WhCallback.OnWhClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public View getView(final View parent, Context context, final int position, Object obj) {
        // Zero means the size has not been read yet. The screen width is taken once and kept for
        // every later call, even when a later call passes a different context.
        if(itemSize==0){
            itemSize = DensityUtil.getScreenWidth(context);
        }
        // Created first because it is the fallback return value. An object that is not an
        // ImageInfo comes back as this view with no image and no click handler.
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        View vew = null;
        if(obj instanceof ImageInfo){
            ImageInfo imageInfo = (ImageInfo)obj;
            if(!TextUtils.isEmpty(imageInfo.getVideoUrl())){
                // Inflated without a parent, so the frame's addView below supplies the square
                // layout params.
                final IjkVideoView videoView = (IjkVideoView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.layout_video, null);
                // A FrameLayout draws children in the order they are added. The overlay added
                // after the video therefore sits on top and receives taps before the player or its
                // controller.
                final FrameLayout frame = new FrameLayout(context);
                FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(itemSize, itemSize);
                frame.addView(videoView,videoParams);
                // Transparent overlay on top of the video that handles taps
                ImageView img  = new ImageView(context);
                ColorDrawable cd = new ColorDrawable();
                // The drawable keeps the default ColorDrawable color and is given the same square
                // bounds as the video.
                cd.setBounds( 0,0,itemSize,itemSize);
                img.setImageDrawable(cd);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if(clickListener!=null){
                            // This asks this view itself. So while this player runs, a tap pauses
                            // it and forwards the click instead of starting playback.
                            if(videoView.isPlaying()){
                                videoView.pause();
                                clickListener.onWhClick(frame,position);
                            }else {
                                // This player is registered as the current one before it starts.
                                // After starting, the parent, which must be an LMBanners, is told
                                // to show its voice icon.
                                VideoViewManager.instance().setCurrentVideoPlayer(videoView);
                                videoView.start();
                                ((LMBanners)parent).setVisibleVoiceImageView(true);
                            }
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(itemSize, itemSize);
                frame.addView(img,imgParams);
                // Any exception while the player is being configured is reported under this
                // method's tag and then swallowed. The frame is still returned, so the page
                // appears even if setup stopped partway.
                try {
                    StandardVideoController controller = new StandardVideoController(context);
                    controller.setVoiceVisibleNotFullScreen(false,true);
                    videoView.useIjkMediaPlayer()
                            .setUrl(imageInfo.getVideoUrl())
                            .setTitle("测试视频播放")
                            .setVideoController(controller);
                    videoView.setCurrentState(0);
                    // The cover image is loaded into the controller's thumbnail view.
                    GlideImageLoader.loadImageFullCache(context,imageInfo.getImageUrl(),controller.getThumb());
                    // The player is registered as current here when the page is built, and again
                    // on each tap that starts it.
                    VideoViewManager.instance().setCurrentVideoPlayer(videoView);
                     videoView.setCache(true);
                     videoView.setLooper(false);
                     videoView.setDXVA(false);
                     videoView.setGoodsSinge(true);
                     // Every callback except mute sets the parent's voice icon. onPrepared sets it
                     // to true, while onComplete and onError set it to false.
                     videoView.setVideoListener(new VideoListener() {
                         @Override
                         public void mute() {
                         }

                         @Override
                         public void onComplete() {
                             ((LMBanners)parent).setVisibleVoiceImageView(false);
                         }

                         @Override
                         public void onPrepared() {
                             ((LMBanners)parent).setVisibleVoiceImageView(true);
                         }

                         @Override
                         public void onError() {
                             ((LMBanners)parent).setVisibleVoiceImageView(false);
                         }

                         @Override
                         public void onInfo(int statu, int mInfo) {
                             // The icon first follows isPlaying. For status 4 or 5 it is then
                             // forced off and controller.showThump is called.
                             if(videoView.isPlaying()) ((LMBanners)parent).setVisibleVoiceImageView(true);
                             else ((LMBanners)parent).setVisibleVoiceImageView(false);
                             if(statu== 5||statu== 4){
                                 ((LMBanners)parent).setVisibleVoiceImageView(false);
                                 controller.showThump();
                             }
                         }
                     });
                } catch (Exception e) {
                    ErrorReporter.reportWithTag("catch", e, "GoodsDetailBannerAdapter-getView");
                }
                vew = frame;
            }else {
                // With no video URL, the image URL loads into the center-cropped view, and taps
                // pass that view and the page position to the listener.
                GlideImageLoader.loadImageFullCache(context,imageInfo.getImageUrl(),imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if(clickListener!=null){
                            clickListener.onWhClick(imageView,position);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
        // Video pages return the frame; every other case returns the image view.
        return vew!=null?vew:imageView;
    }
}
