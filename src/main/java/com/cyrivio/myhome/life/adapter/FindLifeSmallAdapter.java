package com.cyrivio.myhome.life.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

/**
 * Binds the cells of the nested grid inside FindLifeAdapter's type 3 rows. Each cell is a square
 * one third of the screen width wide. A cell with content type 4 gets an inline IjkVideoView whose
 * thumbnail opens DynamicDetailActivity with the playback position. Every other cell shows its
 * cover image, and all cells get a top badge for their content type.
 */
public class FindLifeSmallAdapter extends BaseQuickAdapter<CommentListBean.Data, BaseViewHolder> {

    /**
     * Both fields are computed once, on the first convert(), and one LayoutParams object is then
     * shared by every cell. A 1080 px screen gives 1080 / 3 = 360 px squares, and because of
     * integer division 1081 px also gives 360.
     */
    private int itemSize;
    private FrameLayout.LayoutParams itemParams;
    public FindLifeSmallAdapter(List<CommentListBean.Data> data) {
        super(R.layout.include_item_find_life_small, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommentListBean.Data item) {
        if (itemParams == null) {
            if (itemSize == 0) {
                itemSize = DensityUtil.getScreenWidth(mContext) / 3;
            }
            itemParams = new FrameLayout.LayoutParams(itemSize, itemSize);
        }
        // Each branch hides the other branch's view, so a recycled cell never shows both the
        // picture and the player.
        if (item.getContentType() == 4) {
            helper.setGone(R.id.find_life_picture_image, false);
            final IjkVideoView videoView = helper.getView(R.id.find_life_video);
            videoView.setLayoutParams(itemParams);
            videoView.setVisibility(View.VISIBLE);
            StandardVideoController controller = new StandardVideoController(mContext);
            controller.hideViewInFindList();
            // The first entity photo is used as the video thumbnail, so a video cell relies on
            // having at least one photo.
            GlideImageLoader.loadImageWithSizeAndTransforms(mContext, item.getEntity_photos().get(0),controller.getThumb(),android.R.color.darker_gray,
                    new BitmapTransformation[]{new CenterCrop(mContext)});
            // A failure while configuring the player is reported and the cell stays, without a
            // thumbnail click handler.
            try{
                videoView.autoRotate() //自动旋转屏幕
                        .useIjkMediaPlayer() //使用IjkPlayer解码
                        .enableCache()
                        .addToPlayerManager()
                        .setUrl(item.getVideo().getVideo_url())
                        .setTitle("测试视频播放")
                        .setVideoController(controller); //设置控制器

                videoView.setCurrentState(0);
                // Tapping the thumbnail opens the detail screen with the entity id as a string and
                // the current position under keyVideo.
                controller.getThumb().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        if(videoView!=null){
                            mContext.startActivity(new Intent(mContext, DynamicDetailActivity.class)
                                    .putExtra("entity_id",""+item.getEntity_id())
                                    .putExtra("keyVideo",videoView.getCurrentPosition()));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }catch (Exception e){
                ErrorReporter.reportException("catch",e);
            }
            // The tag is set even when setup threw, so each video cell carries its adapter
            // position.
            videoView.setTag(helper.getAdapterPosition());
        } else {
            ImageView imageView = helper.getView(R.id.find_life_picture_image);
            imageView.setLayoutParams(itemParams);
            helper.setGone(R.id.find_life_video, false);
            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithPlaceholder(mContext, item.getCover(), R.mipmap.ic_content_placeholder, imageView);
        }
        // The badge is set after either branch, so picture and video cells both get one.
        ImageView topBadge = helper.getView(R.id.find_life_top_badge);
        ContentStyleHelper.setContentIcon(topBadge, item.getContentType());

    }
}
