/*
 * Binds feed items into list rows and picks one of two row layouts from the viewType given to the
 * constructor. Value 0 shows a single cover image under a title, and value 2 shows a rich text
 * brief above a swipeable photo banner. Both layouts first run the shared header logic in convert:
 * the related-items strip, follow button visibility, avatar, name and date taps that open the
 * author's homepage, the badge and the praise icon. Some child views are registered with the base
 * adapter's child-click mechanism, while cover image taps go to the listener stored by
 * setOnWhClickListener. updateBannerLayout and layoutUserName move rows around by replacing their
 * RelativeLayout params.
 */
package com.cyrivio.myhome.life.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.GoodsBannerViewFactory;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.ninegrid.WhImagePreviewActivity;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.FloatingViewHolder;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.DynamicRelatedView;
import com.cyrivio.myhome.view.lbanners.IndicatorLayout;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentListBean.Data,BaseViewHolder> {

    /**
     * Fixed at construction. Only 0 and 2 get a layout-specific branch in convert, so any other
     * value gets only the shared header binding.
     */
    private  int viewType=0;
    /**
     * Passed on unchanged to DynamicRelatedView and ContentTextView so they know which page the
     * row sits on.
     */
    private  String fromPage;
    /**
     * Read at tap time, so a null value makes cover taps do nothing beyond tracing. When it is an
     * OnWhDoubleClickListener, its lastTime field keeps tap state across taps and is shared by
     * every row.
     */
    private WhCallback.OnWhClickListener whClickListener;
    private WhCallback.OnPraiseListener praiseListener;

    public CommentAdapter(int layoutResId, List<CommentListBean.Data> data, int viewType, String page) {
        super(layoutResId, data);
        this.viewType=viewType;
        this.fromPage=page;
    }
    /**
     * 点赞回调
     */
    public void setOnPraiseListener(WhCallback.OnPraiseListener listener) {
        this.praiseListener = listener;
    }

    /**
     * Runs for each row as it is bound. Views may carry state from the previous item bound to the
     * same holder, which is why most visibility changes below set both the shown and the hidden
     * case.
     */
    @Override
    protected void convert(BaseViewHolder holderCommon,  final CommentListBean.Data item) {
        final TextView tvGoodsName=holderCommon.getView(R.id.tvGoodsName);
        final RelativeLayout rlThumps = holderCommon.getView(R.id.rlThumps);
        DynamicRelatedView flBinder = holderCommon.getView(R.id.flBind);
        // The strip is shown only when this layout has flBind and the item has at least one hang
        // item. Otherwise it is hidden so a reused row doesn't keep the last item's strip.
        if (flBinder != null && item.getEntity_extra() != null && item.getEntity_extra().getHangItems() != null && item.getEntity_extra().getHangItems().size() > 0) {
            flBinder.setRelatedData(item.getEntity_extra().getHangItems(),fromPage);
            flBinder.setVisibility(View.VISIBLE);
        } else if (flBinder != null) {
            flBinder.setVisibility(View.GONE);
        }

        final TextView tvName=holderCommon.getView(R.id.tvName);
        ImageView ivHead=holderCommon.getView(R.id.ivHead);
        TextView tvSign=holderCommon.getView(R.id.tvSign);
        // These ids are only registered with BaseQuickAdapter, so taps on them reach its
        // item-child-click listener together with the row position. What the tap does is decided
        // by whoever sets that listener.
        holderCommon.addOnClickListener(new int[]{R.id.ivPraiseHand});
        holderCommon.addOnClickListener(new int[]{R.id.tvPartakeCount});
        holderCommon.addOnClickListener(new int[]{R.id.ivComment});

        holderCommon.addOnClickListener(new int[]{R.id.clickFollow});
        final TextView tvFollow=holderCommon.getView(R.id.btnItemFollow);
        CommonViewHelper.setFollowState(tvFollow,item.getIs_followed());

        // Visibility is decided in three steps, and the later steps win. It starts hidden for
        // is_followed 2 or 3 and visible otherwise. isOperateFollow then forces it visible. The
        // own-user check below finally hides it. For example, is_followed 3 with operateFollow
        // true shows the button unless the author is the current user.
        if (item.getIs_followed()!=2&&item.getIs_followed()!=3){
            tvFollow.setVisibility(View.VISIBLE);
        }else{
            tvFollow.setVisibility(View.GONE);
        }

        if (item.isOperateFollow()) {
            tvFollow.setVisibility(View.VISIBLE);
        }
        // With a signature the name gets wrap-content height aligned to the avatar top, which
        // leaves room for the sign line. Without one it gets a 35dp band beside the avatar with
        // vertically centred text.
        if (ValidationUtils.isNotEmpty(item.getEntity_user_info().getSigniture())){
            tvSign.setText(item.getEntity_user_info().getSigniture());
            tvSign.setVisibility(View.VISIBLE);
            layoutUserName(tvName, null, false);
        }else{
            layoutUserName(tvName, null, true);
            tvSign.setVisibility(View.GONE);
        }

        // The author id is turned into a string with ""+id before it is compared to the stored
        // user id, so equality depends on both using the same text form.
        if (item.getEntity_user_info()!=null&&AppSettingsHelper.getUserId().equals(""+item.getEntity_user_info().getId())){
            tvFollow.setVisibility(View.GONE);
        }
        // Avatar, name and date all open the author's homepage using the id as a string, and do
        // nothing if user info is null. Each handler is wrapped in NBSEventTraceEngine enter and
        // exit calls for click tracing.
        holderCommon.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (item.getEntity_user_info()!=null) {
                    ActivityNavigator.openHomepageById(mContext,item.getEntity_user_info().getId()+"");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holderCommon.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (item.getEntity_user_info()!=null) {
                    ActivityNavigator.openHomepageById(mContext,item.getEntity_user_info().getId()+"");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        holderCommon.getView(R.id.tvDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (item.getEntity_user_info()!=null) {
                    ActivityNavigator.openHomepageById(mContext,item.getEntity_user_info().getId()+"");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        //按品牌等级和用户类型设置徽章
        if (item.getEntity_user_info()!=null){
            // The badge image depends on brand level and user type. When user info is null the
            // badge view keeps whatever the previously bound item set.
            ContentStyleHelper.setContentIconPlaceholder((ImageView) holderCommon.getView(R.id.ivItemFollowBadge),
                    item.getEntity_user_info().getBrandLevel(),
                    item.getEntity_user_info().getUser_type());
        }
        ImageView ivPraiseHand=holderCommon.getView(R.id.ivPraiseHand);
        TextView tvPartakeCount=holderCommon.getView(R.id.tvPartakeCount);
        TextView tvCommentCount=holderCommon.getView(R.id.tvCommentCount);
        // is_thumbed 0 shows the outline hand, and any other value shows the selected hand.
        if (item.getIs_thumbed()==0) {//未点赞
            ivPraiseHand.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
        }else{
            ivPraiseHand.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
        }

        // Cover-image layout: circular avatar, optional brief, a cover sized from screen width,
        // and a title whose handling depends on entity type.
        if (viewType == 0) {
            TextView tvType=holderCommon.getView(R.id.tvType);
            final ImageView ivContent=holderCommon.getView(R.id.ivContent);
            RelativeLayout flBottomTopic = holderCommon.getView(R.id.flBottomTopic);
            TextView  tvStatusTopic = holderCommon.getView(R.id.tvPartakeCount);
            if (item.getEntity_user_info()!=null) {
                GlideImageLoader.loadImageWithTransforms(mContext,item.getEntity_user_info().getUser_photo_url(),
                        ivHead,new BitmapTransformation[]{new CircleCropTransform(mContext)});
            }
          TextView  tvContentExplain=holderCommon.getView(R.id.tvContent);
            // The cover height is 0.56 of screen width, so a 1080 px screen gives 604 px. The
            // cover always sits below tvContent, with a 12dp top margin when the brief is empty
            // and hidden, and 4dp when the brief is shown.
            if (TextUtils.isEmpty(item.getEntity_brief())) {
                tvContentExplain.setVisibility(View.GONE);
                RelativeLayout.LayoutParams ivContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
                ivContentParams.setMargins(0, DensityUtil.dpToPx(mContext,12),0,0);
                ivContentParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
                ivContent.setLayoutParams(ivContentParams);
            } else {
                tvContentExplain.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams ivContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
                ivContentParams.setMargins(0, DensityUtil.dpToPx(mContext,4),0,0);
                ivContentParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
                ivContent.setLayoutParams(ivContentParams);
                holderCommon.setText(R.id.tvContent, item.getEntity_brief());
            }
            // Without the double-click listener type, every tap calls onWhClick at once. With it,
            // the first tap stores its time in lastTime and posts a check after interval ms. A
            // second tap within interval clears lastTime and fires onWhDoubleClick, so the posted
            // check no longer matches and stays silent. With interval 300, taps at 0 and 200 ms
            // give one double click, and a lone tap at 0 gives a single click at 300 ms.
            ivContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    if (whClickListener != null) {
                        if (whClickListener instanceof WhCallback.OnWhDoubleClickListener) {
                            final WhCallback.OnWhDoubleClickListener listener = (WhCallback.OnWhDoubleClickListener) whClickListener;
                            if (listener.lastTime == 0) {
                                final long clickTime = System.currentTimeMillis();
                                listener.lastTime = clickTime;
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        //双击无效
                                        if (listener.lastTime == clickTime) {
                                            listener.lastTime = 0;
                                            // The position is read when the delayed check runs,
                                            // not at tap time, so it reflects the holder's
                                            // position at that moment.
                                            whClickListener.onWhClick(null, holderCommon.getAdapterPosition());
                                        }
                                    }
                                }, listener.interval);

                            } else {
                                if ((System.currentTimeMillis() - listener.lastTime) < listener.interval) {
                                    listener.lastTime = 0;
                                    listener.onWhDoubleClick(null, holderCommon.getAdapterPosition());

                                } else if (listener.lastTime > 0) {
                                    listener.lastTime = 0;
                                    whClickListener.onWhClick(null, holderCommon.getAdapterPosition());
                                }
                            }
                        } else {
                            whClickListener.onWhClick(null, holderCommon.getAdapterPosition());
                        }
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });

            // In this layout the date view shows the view count, e.g. "12 次浏览". When the statistic
            // is null, neither this nor the praise and comment counts are touched.
            if (item.getEntity_statistic()!=null) {
                holderCommon.setText(R.id.tvDate, item.getEntity_statistic().getRead()+" 次浏览");
            }

            if (item.getEntity_statistic()!=null) {
                holderCommon.setText(R.id.tvPartakeCount,""+item.getEntity_statistic().getThumb_up());

                tvCommentCount.setText(""+item.getEntity_statistic().getComment());
            }

            // Entity type 2 changes nothing and 1 and 3 restyle the row. Any other type keeps the
            // title and visibility left by the previous item bound here.
            switch (item.getEntity_type()){
                //活动
                case 2:

                    break;
                //文章
                case 1:
                    // Drops the first five characters, so a 12-character title shows its last 7. A
                    // title shorter than five characters is shown in full.
                    String title =item.getEntity_title();
                    if (item.getEntity_title().length()>=5) {
                        title = item.getEntity_title().substring(5, item.getEntity_title().length());
                    }
                    TextView tvTitleName=holderCommon.getView(R.id.tvTitleName);
                    tvTitleName.setText(title);

                    // Article rows hide the bottom topic bar and show the thumbs row and type tag.
                    flBottomTopic.setVisibility(View.GONE);
                    rlThumps.setVisibility(View.VISIBLE);
                    tvType.setVisibility(View.VISIBLE);
                    break;
                // Topic rows do the reverse of articles: they show the bottom bar, hide the thumbs
                // row and type tag, and show the full title without trimming.
                case 3:
                    tvType.setVisibility(View.GONE);
                    flBottomTopic.setVisibility(View.VISIBLE);
                    rlThumps.setVisibility(View.GONE);
                    holderCommon.setText(R.id.tvTitleName,item.getEntity_title());
                    break;

            }

            // Only the first photo is used as the cover. The list itself is dereferenced without a
            // null check.
            if(item.getEntity_photos().size()>0){
                ivContent.setVisibility(View.VISIBLE);
                // Uses bg_place_color as placeholder, and the empty transform array means no extra
                // bitmap transformation.
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext,item.getEntity_photos().get(0),ivContent,
                        R.drawable.bg_place_color, new BitmapTransformation[0]);
            }else {
                ivContent.setVisibility(View.GONE);
            }
            holderCommon.setText(R.id.tvName,item.getEntity_user_info().getUser_name());

            final ImageView goodsLike1 = holderCommon.getView(R.id.ivPraiseCircleInner);
            final ImageView goodsLike2 = holderCommon.getView(R.id.ivPraiseCircle);
            final ImageView ivPraiseHand1 = holderCommon.getView(R.id.ivPraiseHand);
        }
        else if (viewType==2){
            // Gallery layout: circular avatar, relative publish date, counts, a ContentTextView
            // brief, and a square banner of every photo.
            ContentTextView contentView = holderCommon.getView(R.id.tvContent);

            GlideImageLoader.loadImageWithTransforms(mContext,item.getEntity_user_info().getUser_photo_url(),
                    ivHead,new BitmapTransformation[]{new CircleCropTransform(mContext)});

            holderCommon.setText(R.id.tvName,item.getEntity_user_info().getUser_name());

            if (!TextUtils.isEmpty(item.getPublish_time())){
                holderCommon.setText(R.id.tvDate,
                        TimeFormatUtils.formatRelativeDate(item.getPublish_time(),true));
            }

            // A zero count is shown as empty text instead of "0", and a null statistic clears both
            // counts.
            if (item.getEntity_statistic()!=null){
                if (item.getEntity_statistic().getThumb_up()!=0) {
                    holderCommon.setText(R.id.tvPartakeCount, ""+item.getEntity_statistic().getThumb_up());
                }else{
                    holderCommon.setText(R.id.tvPartakeCount, "");
                }

                if(item.getEntity_statistic().getComment()!=0) {
                    tvCommentCount.setText(""+item.getEntity_statistic().getComment());
                }else{
                    tvCommentCount.setText("");
                }
            }else{
                holderCommon.setText(R.id.tvPartakeCount, "");
                tvCommentCount.setText("");
            }

            // The banner is square, matching parent width with height equal to screen width. It
            // sits under the avatar with a 12dp margin when there is no brief, or under tvContent
            // with 8dp when there is one.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(mContext));

            if (TextUtils.isEmpty(item.getEntity_brief())) {
                params.addRule(RelativeLayout.BELOW, R.id.ivHead);
                params.setMargins(0, DensityUtil.dpToPx(mContext,12),0,0);
                contentView.setVisibility(View.GONE);
            } else {

                contentView.setVisibility(View.VISIBLE);
                // tvContentInner is registered only when the brief is shown, so its taps reach the
                // base adapter's child-click listener.
                contentView.setContent(item.getRelatedData(),item.getFromList(),item.getEntity_brief(),fromPage,item.getEntity_id(),item.getEntity_type()+"");
                holderCommon.addOnClickListener(new int[]{R.id.tvContentInner});

                params.addRule(RelativeLayout.BELOW, R.id.tvContent);
                params.setMargins(0, DensityUtil.dpToPx(mContext,8),0,0);
            }

            final IndicatorLayout indicatorLayout = holderCommon.getView(R.id.indicatorLayoutBottom);
            final RelativeLayout rlThumpsBottom = holderCommon.getView(R.id.rlThumps);
            final LMBanners banner =  holderCommon.getView(R.id.banner);
            // Set visible on every bind because a reused row may have been hidden by the no-photo
            // path. Paging is manual only, with a 500 ms scroll.
            banner.setVisibility(View.VISIBLE);
            banner.setIndicatorBottomPadding(6);
            banner.setBannerMode(false);
            banner.setAutoPlay(false);//设置自动播放
            banner.setScrollDurtion(500);//设置滚动时间
            banner.setIndicatorPadding(6, 6);
            banner.setLayoutParams(params);

            // Each photo becomes an ImageInfo with a thumbnail URL styled by applyImageStyle(…, 1)
            // and a full-size URL from stripStyleSuffix. The list is rebuilt on every bind.
            final List<ImageInfo> images = new ArrayList<>();
            if (item.getEntity_photos().size()>0) {
                for (String photoUrl:item.getEntity_photos()) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(ImageUrlUtils.applyImageStyle(photoUrl, 1));
                    info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(photoUrl));
                    images.add(info);
                }

                // On a page tap this stores the tapped view's size and window position in that
                // page's ImageInfo, then opens WhImagePreviewActivity. It passes the full list,
                // the current index, the author photo and name, the entity id and the banner's
                // hashCode. The cast needs the adapter's context to be an Activity.
                banner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhClickListener() {
                    @Override
                    public void onWhClick(View view, int position) {
                        ImageInfo info = images.get(position);
                        info.imageViewWidth = view.getWidth();
                        info.imageViewHeight = view.getHeight();
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        info.imageViewX = location[0];
                        // The y position is made relative to the content area by subtracting the
                        // status bar. A view at window y 300 with a 72 px status bar is stored as
                        // 228.
                        info.imageViewY = location[1] - DensityUtil.getStatusBarHeight(mContext);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IMAGE_INFO",
                                (Serializable) images);
                        mContext.startActivity(new Intent(mContext, WhImagePreviewActivity.class)
                                .putExtra("CURRENT_ITEM",
                                        position)
                                .putExtra("sharePicToUserIV",item.getEntity_user_info().getUser_photo_url())
                                .putExtra("sharePicToUserName",item.getEntity_user_info().getUser_name())
                                .putExtra("entity_id",item.getEntity_id())
                                .putExtras(bundle)
                                .putExtra("ITEM_POSITION", banner.hashCode()));
                        ((Activity)mContext).overridePendingTransition(0, 0);//不要显示activity转换动画
                    }

                }), images, new LMBanners.OnBannerPageListener() {
                    @Override
                    public void onPageSelected(int i) {
                        //图标索引指示监听
                    }
                });
                updateBannerLayout(true,rlThumpsBottom);
            } else {
                banner.setVisibility(View.GONE);
                updateBannerLayout(false,rlThumpsBottom);
            }

        }

    }

    /**
     * Both cases give the thumbs row 15dp side margins. With a banner the row is 45dp tall below
     * the banner with 12dp top padding. Without one it is 37dp below tvContent with 4dp padding.
     * Since 45−12 and 37−4 are both 33, the space left inside the row is 33dp either way.
     */
    private void updateBannerLayout(boolean isExist,RelativeLayout rlThumps){
        RelativeLayout.LayoutParams relativeLayoutParams;
        if (isExist) {
            LogUtil.info("true");
            relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(mContext,45f));
            relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.banner);
            relativeLayoutParams.setMargins(DensityUtil.dpToPx(mContext,15), 0, DensityUtil.dpToPx(mContext,15), 0);
            rlThumps.setPadding(0,DensityUtil.dpToPx(mContext,12f),0,0);
        } else {
            LogUtil.info("false");
            relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(mContext,37f));
            relativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            relativeLayoutParams.setMargins(DensityUtil.dpToPx(mContext,15), 0, DensityUtil.dpToPx(mContext,15), 0);
            rlThumps.setPadding(0,DensityUtil.dpToPx(mContext,4f),0,0);
        }
        rlThumps.setLayoutParams(relativeLayoutParams);
    }

    /**
     * The click handler reads the field at tap time, so a listener set after rows are bound still
     * receives their later taps.
     */
    public void setOnWhClickListener(WhCallback.OnWhClickListener listener) {
        this.whClickListener = listener;
    }


    /**
     * isSigned true gives the name a 35dp band right of the avatar with vertically centred text.
     * False gives wrap-content height aligned to the avatar top with no gravity. The sign-margin
     * part runs only for a non-null tvSign, and convert always passes null, so there only the name
     * moves.
     */
    private void layoutUserName(TextView tvName, TextView tvSign, boolean isSigned) {
        RelativeLayout.LayoutParams nameParams = null;
        if (isSigned) {
            nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(mContext, 35f));
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            nameParams.setMargins(DensityUtil.dpToPx(mContext, 10f), 0, 0, 0);
            if (tvSign != null) {
                RelativeLayout.LayoutParams signParams=(RelativeLayout.LayoutParams)tvSign.getLayoutParams();
                signParams.topMargin=(int) ResourceHelper.getDimension(R.dimen.top_me_avatar_s);
                tvSign.setLayoutParams(signParams);
            }
        } else {
            nameParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            nameParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            nameParams.setMargins(DensityUtil.dpToPx(mContext, 10f), 0, 0, 0);
            tvName.setGravity(Gravity.NO_GRAVITY);
            if (tvSign != null) {
                RelativeLayout.LayoutParams signParams=(RelativeLayout.LayoutParams)tvSign.getLayoutParams();
                signParams.topMargin=0;
                tvSign.setLayoutParams(signParams);
            }
        }
        tvName.setLayoutParams(nameParams);
    }

}
