package com.cyrivio.myhome.life.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.life.DynamicDetailActivity;
import com.cyrivio.myhome.life.bean.FindLifeItemBean;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.theme.ThemeColor;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

/**
 * Builds the discover feed as a list of mixed row types. A type 1 row lays out up to three tiles
 * in a block two thirds of the screen width tall, and its layout direction flips by position. A
 * type 3 row holds a nested three-column grid driven by a fresh FindLifeSmallAdapter. A tile whose
 * content type is 4 plays inline through an IjkVideoView, and tapping its thumbnail opens
 * DynamicDetailActivity with the current playback position. Other tiles show a cover image, plus a
 * white title over a mask when the text type is 2. Tapping a tile or grid cell calls
 * ContentStyleHelper.navigateToDetail with the entity id and type.
 */
public class FindLifeAdapter extends BaseMultiItemQuickAdapter<FindLifeItemBean ,BaseViewHolder> {

    /**
     * Zero means not yet measured. It is read on the first convert() call because the constructor
     * receives no Context.
     */
    private int screenWidth;

    /**
     * Only view types 1 and 3 get a layout; a row of any other type binds nothing in convert().
     */
    public FindLifeAdapter (List<FindLifeItemBean> data){
        super(data);
        addItemType(1,R.layout.item_find_life_recycle_small_left);
        addItemType(3,R.layout.item_recyclerview);
    }

    @Override
    protected void convert(BaseViewHolder helper, FindLifeItemBean item) {
        if (screenWidth == 0) {
            screenWidth = DensityUtil.getScreenWidth(mContext);
        }
        // Any view type other than 1 or 3 falls through, and its row binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                bindSmallItems(helper, item, helper.getAdapterPosition());
                break;
            case 3:
                bindRecyclerView(helper,item,helper.getAdapterPosition());
                break;
        }
    }

    /**
     * A new inner adapter and layout manager are built on every bind, so a recycled row never
     * keeps the previous row's grid data.
     */
    private void bindRecyclerView(BaseViewHolder helper, FindLifeItemBean item, int adapterPosition) {
        RecyclerView findRecyclerView = helper.getView(R.id.find_recyclerView);
        FindLifeSmallAdapter findLifeSmallAdapter = new FindLifeSmallAdapter(item.getData());

        findRecyclerView.setLayoutManager(new LhGridLayoutManager(mContext,3));
        findRecyclerView.setAdapter(findLifeSmallAdapter);
        findLifeSmallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked cell's entity is read back from the inner adapter by the position it
                // reports.
                ContentStyleHelper.navigateToDetail(FindLifeAdapter.this.mContext, findLifeSmallAdapter.getItem(position).getEntity_id(), findLifeSmallAdapter.getItem(position).getEntity_type());
            }
        });

    }

    //绑定小视图
    private void bindSmallItems(BaseViewHolder helper, final FindLifeItemBean item, int position) {
        LinearLayout layoutSmall = helper.getView(R.id.item_find_life_small_layout);
        ViewGroup.LayoutParams layoutParams = layoutSmall.getLayoutParams();
        // Multiplication comes before integer division, so a 1080 px wide screen gives 1080 * 2 /
        // 3 = 720 px, and 1000 px gives 666.
        int smallHeight = screenWidth * 2/3;
        layoutParams.height = smallHeight;
        layoutSmall.setLayoutParams(layoutParams);

        // Positions 0, 4, 8 and so on lay out left to right, and every other position is mirrored.
        // Positions 1, 2 and 3, for example, are right to left.
        if (position % 4 == 0) {
            layoutSmall.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            layoutSmall.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        // Tile i shows item.getData().get(i), so the data index and the tile id follow the same
        // order.
        Integer[] itemEntityArray = new Integer[]{R.id.item_life_small0, R.id.item_life_small1, R.id.item_life_small2};
        for (int i = 0; i < item.getData().size(); i++) {
            View commentView = helper.getView(itemEntityArray[i]);
            final int finalI = i;
            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    ContentStyleHelper.navigateToDetail(FindLifeAdapter.this.mContext, item.getData().get(finalI).getEntity_id(), item.getData().get(finalI).getEntity_type());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            ImageView topBadge = commentView.findViewById(R.id.find_life_top_badge);
            ContentStyleHelper.setContentIcon(topBadge, item.getContentType(i));
            // The bottom title layout and the mask are hidden first, so a reused tile starts
            // clean. Only picture tiles with text type 2 turn them back on below. The null check
            // covers layouts that lack the bottom block.
            if (commentView.findViewById(R.id.find_life_bottom_layout) != null) {
                commentView.findViewById(R.id.find_life_bottom_layout).setVisibility(View.GONE);
                //图片蒙层
                commentView.findViewById(R.id.find_life_mask_bg).setVisibility(View.GONE);
            }
            // Content type 4 takes the video path and swaps the picture view for the player.
            if (item.getContentType(i) == 4) {
                commentView.findViewById(R.id.find_life_picture_image).setVisibility(View.GONE);
                final IjkVideoView videoView = commentView.findViewById(R.id.find_life_video);
                videoView.setVisibility(View.VISIBLE);
               // A new controller is built on each bind, and it hides its own controls for the
               // list.
               StandardVideoController controller = new StandardVideoController(mContext);
                controller.hideViewInFindList();
                // The entity's first photo becomes the controller's thumbnail, passed with
                // android.R.color.darker_gray and a CenterCrop transform.
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, item.getData().get(finalI).getEntity_photos().get(0),controller.getThumb(),android.R.color.darker_gray,
                        new BitmapTransformation[]{new CenterCrop(mContext)});
                // Any exception while configuring the player is reported under the tag
                // "bandFindLifeOne". The tile stays visible without a thumbnail click handler.
                try{
                    videoView.autoRotate() //自动旋转屏幕
                            .useIjkMediaPlayer() //使用IjkPlayer解码
                            .enableCache()
                            .addToPlayerManager()
                            .setUrl(item.getData().get(finalI).getVideo().getVideo_url())
                            .setTitle("测试视频播放")
                            .setVideoController(controller); //设置控制器
                    videoView.setCurrentState(0);
                    // Tapping the thumbnail opens DynamicDetailActivity directly, passing the
                    // entity id as a string and the playback position under keyVideo, instead of
                    // using navigateToDetail.
                    controller.getThumb().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            if(videoView!=null){
                                mContext.startActivity(new Intent(mContext, DynamicDetailActivity.class)
                                        .putExtra("entity_id",""+item.getData().get(finalI).getEntity_id())
                                        .putExtra("keyVideo",videoView.getCurrentPosition()));
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }catch (Exception e){
                    ErrorReporter.reportWithTag("catch",e, "bandFindLifeOne");
                }
                // This runs even when setup threw, so every video tile carries its row's adapter
                // position as its tag.
                videoView.setTag(helper.getAdapterPosition());
            } else {
                ImageView imageView = commentView.findViewById(R.id.find_life_picture_image);
                commentView.findViewById(R.id.find_life_video).setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                GlideImageLoader.loadImageWithPlaceholder(mContext, item.getData().get(finalI).getCover(), R.mipmap.ic_content_placeholder, imageView);
                // Text type 2 turns the title overlay on in white and hides the top badge set
                // earlier.
                if (commentView.findViewById(R.id.find_life_bottom_layout) != null && item.getContentTextType(finalI) == 2) {
                    commentView.findViewById(R.id.find_life_bottom_layout).setVisibility(View.VISIBLE);
                    //图片蒙层
                    commentView.findViewById(R.id.find_life_mask_bg).setVisibility(View.VISIBLE);
                    commentView.findViewById(R.id.find_life_top_badge).setVisibility(View.GONE);
                    CommonViewHelper.setRichTextWithLinkColor((TextView) commentView.findViewById(R.id.find_life_title), item.getData().get(finalI).getContentText(), false, null, ThemeColor.WHITE);
                }
            }
        }
    }

    /**
     * Delegates to the base implementation, with the override declared public.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return super.getRecyclerView();
    }
}
