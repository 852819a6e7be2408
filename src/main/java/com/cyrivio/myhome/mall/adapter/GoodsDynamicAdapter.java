/*
 * Binds a feed of user posts into a multi-type RecyclerView list. View type 2 shows an image post
 * in a swipeable banner, and type 5 shows a video post in an IjkVideoView. convert fills the
 * header shared by both types (name, avatar, signature, date, praise and comment counts, essence
 * badge), then builds the image banner inline or hands video rows to bindVideo. Taps and double
 * taps are forwarded to the listeners set through setOnPraiseListener and setImageClickListener;
 * these, along with dateKey and praiseEnabled, only affect rows bound after they are set. The
 * static WhApplication.bFirstPraiseGuide flag is shared with other code and is cleared the first
 * time a praise guide animation starts here.
 */
package com.cyrivio.myhome.mall.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.GoodsBannerViewFactory;
import com.cyrivio.myhome.adapter.LifeFeedAdapter.ImageClickListener;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.AvatarLayoutHelper;
import com.cyrivio.myhome.mall.bean.GoodsDynamicListAdapterBean;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.DrawableCenterTextView;
import com.cyrivio.myhome.view.PhotoContents;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;

/**
 * describe： 动态列表
 */
public class GoodsDynamicAdapter extends BaseMultiItemQuickAdapter<GoodsDynamicListAdapterBean, BaseViewHolder> {

    /**
     * Receives an adapter position when a banner or video is double-tapped, or when the video
     * controller reports a praise. When null, those gestures skip the callback but still play the
     * praise animation for a logged-in user.
     */
    private WhCallback.OnPraiseListener mOnPraiseListener;

    /**
     * Receives single taps on banner images, together with the tapped position, the post's full
     * ImageInfo list, the banner's hashCode and a SharePicInfo. When null, single taps on images
     * do nothing.
     */
    private ImageClickListener mOnImageClickListener;

    /**
     * Compared with each post's publish time in convert to decide whether the contact-owner view
     * is shown. It stays null until setDateKey is called.
     */
    private String dateKey;

    /**
     * When true, convert hides the essence badge tvHot on every row, whatever the post's essence
     * value.
     */
    private boolean praiseEnabled;

    public GoodsDynamicAdapter(List<GoodsDynamicListAdapterBean> data) {
        super(data);
        // The item's type value picks the layout: 2 inflates item_dynamic and 5 inflates
        // item_recy_dy_video. Only these two types are bound by convert.
        addItemType(2, R.layout.item_dynamic);
        addItemType(5, R.layout.item_recy_dy_video);
    }

    public void setDateKey(String dateKey) {
        this.dateKey = dateKey;
    }

    public boolean getPraiseEnabled() {
        return praiseEnabled;
    }

    public void setPraiseEnabled(boolean praiseEnabled) {
        this.praiseEnabled = praiseEnabled;
    }

    public void setOnPraiseListener(WhCallback.OnPraiseListener listener) {
        this.mOnPraiseListener = listener;
    }

    public void setImageClickListener(ImageClickListener listener) {
        this.mOnImageClickListener = listener;
    }

    /**
     * Binds one row and ignores any type other than 2 or 5. The header is filled first for both
     * types, then the type-specific branch runs. Because rows are recycled, each field is set on
     * both sides of its condition so values from a previous post do not remain.
     */
    @Override
    protected void convert(final BaseViewHolder holder, GoodsDynamicListAdapterBean item) {
        if (holder.getItemViewType() == 2 || holder.getItemViewType() == 5) {
            final CommentListBean.Data dynamic = item.getDynamics();

            // 用户名
            TextView tvTitle = holder.getView(R.id.tvName);

            // 图片
            final LMBanners banner = holder.getView(R.id.banner);

            // 头像图片
            final ImageView ivHead = holder.getView(R.id.ivHead);

            // 点赞图标
            final ImageView ivAmitie = holder.getView(R.id.ivThumbIcon);

            // 评论数量
            TextView tvCommentCount = holder.getView(R.id.tvCommentCount);

            // 用户签名
            final TextView tvSign = holder.getView(R.id.tvSign);

            // 时间
            final TextView tvDate = holder.getView(R.id.tvDate);
            TextView tvHot = holder.getView(R.id.tvHot);

            //联系店主
            TextView messageUser = holder.getView(R.id.goItemUserIm);
            // The contact view is null-checked because not every layout may contain it. Its
            // visibility comes from comparing the post's publish time with dateKey through
            // TimeFormatUtils.isBeforeDateTime.
            if (messageUser != null) {
                if (TimeFormatUtils.isBeforeDateTime(dynamic.getPublish_time(), dateKey)) {
                    messageUser.setVisibility(View.VISIBLE);
                } else {
                    messageUser.setVisibility(View.GONE);
                }
            }

            // 加精华
            if (dynamic.getEssence() == 1) {
                tvHot.setVisibility(View.VISIBLE);
            } else {
                tvHot.setVisibility(View.GONE);
            }
            // These two checks run after the essence check, so they override it. With
            // praiseEnabled true the badge ends up hidden even for an essence post.
            if (messageUser.getVisibility() == View.VISIBLE && getPraiseEnabled()) tvHot.setVisibility(View.GONE);

            if (getPraiseEnabled()) tvHot.setVisibility(View.GONE);

            // 点赞数
            RelativeLayout rlThumps = holder.getView(R.id.rlThumps);

            // 内容
            final ContentTextView tvContent = holder.getView(R.id.tvContent);

            // 关注
            DrawableCenterTextView tvFollow = holder.getView(R.id.btnItemFollow);

            // The follow button is always hidden in this list.
            tvFollow.setVisibility(View.GONE);
            // Clicks on the praise icon, praise count and comment icon are sent to the adapter's
            // item-child click listener rather than handled here.
            holder.addOnClickListener(new int[]{R.id.ivThumbIcon});
            holder.addOnClickListener(new int[]{R.id.tvThumbNum});
            holder.addOnClickListener(new int[]{R.id.ivComment});

            holder.setText(R.id.tvName, "" + dynamic.getEntity_user_info().getUser_name());
            TextView textViewBrand = holder.getView(R.id.tvItemHPLevel);
            // A post without a publish time gets an empty date instead of keeping the date shown
            // by a recycled row.
            if (!TextUtils.isEmpty(dynamic.getPublish_time())) {
                tvDate.setText(TimeFormatUtils.formatRelativeDate(dynamic.getPublish_time(), true));
            } else {
                tvDate.setText("");
            }

            // A signature is used only when ValidationUtils.isNotNullOrPlaceholder accepts it. It
            // is then shown with 10/5/50/1 dp margins and alignWithHead receives false; otherwise
            // the signature is hidden and alignWithHead receives true, which adjusts the name
            // relative to the avatar and brand view.
            if (ValidationUtils.isNotNullOrPlaceholder(dynamic.getEntity_user_info().getSigniture())) {
                tvSign.setText(dynamic.getEntity_user_info().getSigniture());
                tvSign.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) tvSign.getLayoutParams()).setMargins(DensityUtil.dpToPx(mContext, 10), DensityUtil.dpToPx(mContext, 5), DensityUtil
                        .dpToPx(mContext, 50), DensityUtil.dpToPx(mContext, 1));
                AvatarLayoutHelper.alignWithHead(tvTitle, false, mContext, textViewBrand);
            } else {
                AvatarLayoutHelper.alignWithHead(tvTitle, true, mContext, textViewBrand);
                tvSign.setVisibility(View.GONE);
            }

            // Avatar, name and signature all open the poster's homepage, passing the user id as a
            // String.
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openHomepageById(mContext, "" + dynamic.getEntity_user_info().getId());
                }
            });

            tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openHomepageById(mContext, "" + dynamic.getEntity_user_info().getId());
                }
            });
            tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.openHomepageById(mContext, "" + dynamic.getEntity_user_info().getId());
                }
            });
            ImageView ivBrand = holder.getView(R.id.ivItemFollowBadge);

            // The badge icon is picked from the poster's brand level and user type.
            ContentStyleHelper.setContentIconPlaceholder(ivBrand, dynamic.getEntity_user_info().getBrandLevel(), dynamic.getEntity_user_info().getUser_type());

            GlideImageLoader.loadImageWithTransforms(mContext, dynamic.getEntity_user_info().getUser_photo_url(), ivHead, new CircleCropTransform
                    (mContext));
            // An is_thumbed value of 0 shows the plain praise icon; any other value shows the
            // selected icon.
            if (dynamic.getIs_thumbed() == 0) {
                ivAmitie.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
            } else {
                ivAmitie.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
            }
            // Zero counts and a missing statistic object both leave the count texts empty instead
            // of showing 0.
            if (dynamic.getEntity_statistic() != null) {
                if (dynamic.getEntity_statistic().getThumb_up() != 0) {
                    holder.setText(R.id.tvThumbNum, "" + dynamic.getEntity_statistic().getThumb_up());
                } else {
                    holder.setText(R.id.tvThumbNum, "");
                }
                if (dynamic.getEntity_statistic().getComment() != 0) {
                    tvCommentCount.setText("" + dynamic.getEntity_statistic().getComment());
                } else {
                    tvCommentCount.setText("");
                }
            } else {
                holder.setText(R.id.tvThumbNum, "");
                tvCommentCount.setText("");

            }

            /*****************************   视频   ****************************/
            if (holder.getItemViewType() == 5) {
                // Video rows bind the player in bindVideo and hide the banner when the layout
                // contains one.
                bindVideo(holder, dynamic);
                if (banner != null) banner.setVisibility(View.GONE);
            }

            /*****************************   图片   ****************************/
            else if (holder.getItemViewType() == 2) {
                // New params are built on every bind so that rules from a previous post cannot
                // carry over. With an empty brief, the banner sits below the avatar with a 12 dp
                // top margin and the content text is hidden. Otherwise it sits below tvContent
                // with an 8 dp margin.
                RelativeLayout.LayoutParams layouParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                        .LayoutParams.WRAP_CONTENT);
                if (TextUtils.isEmpty(dynamic.getEntity_brief())) {
                    layouParam.addRule(RelativeLayout.BELOW, R.id.ivHead);
                    layouParam.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setContent(dynamic.getRelatedData(), dynamic.getFromList(), dynamic.getEntity_brief(), null, null, null);
                    // The content's inner text view becomes a child click target only when there
                    // is brief text to show.
                    holder.addOnClickListener(new int[]{R.id.tvContentInner});
                    layouParam.addRule(RelativeLayout.BELOW, R.id.tvContent);
                    layouParam.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
                }
                // The banner is configured as a non-looping, manually swiped pager with its dot
                // indicator hidden and a 500 ms page scroll.
                banner.setVisibility(View.VISIBLE);
                banner.setCanLoop(false);
                banner.setIndicatorBottomPadding(6);
                banner.setIndicatorVisible(false);
                banner.setAutoPlay(false);
                banner.setScrollDurtion(500);
                banner.setIndicatorSize(6, 6);
                banner.setLayoutParams(layouParam);

                // One ImageInfo is built per photo URL. The thumbnail is the URL with image style
                // 1 applied, and the large image is the URL with its style suffix stripped. The
                // same list feeds the banner and is passed to the image-click listener, so
                // positions match.
                List<ImageInfo> infos = new ArrayList<>();
                PhotoContents photoContents = holder.getView(R.id.photoContents);
                if (dynamic.getEntity_photos() != null && dynamic.getEntity_photos().size() > 0) {

                    for (String str_photo : dynamic.getEntity_photos()) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(ImageUrlUtils.applyImageStyle(str_photo, 1));
                        info.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(str_photo));
                        infos.add(info);
                    }
                    // A single tap builds a SharePicInfo from the poster's avatar, name and entity
                    // id for the image listener. A double tap does nothing when the post's cache
                    // value is 1. Otherwise it reports the holder's current adapter position and,
                    // for a logged-in user only, plays the praise animation.
                    banner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhDoubleClickListener() {
                        @Override
                        public void onWhClick(View v, int position) {
                            if (mOnImageClickListener != null) {
                                SharePicInfo sharePic = new SharePicInfo(dynamic.getEntity_user_info().getUser_photo_url(), dynamic
                                        .getEntity_user_info().getUser_name(), dynamic.getEntity_id());
                                mOnImageClickListener.onImageClick((ImageView) v, position, infos, banner.hashCode(), sharePic);
                            }
                        }

                        @Override
                        public void onWhDoubleClick(View v, int position) {
                            if (dynamic.getCache() == 1) return;
                            if (mOnPraiseListener != null) mOnPraiseListener.onPraise(holder.getAdapterPosition());
                            if (AppSettingsHelper.isLoggedIn()) banner.startPraiseMore();
                        }
                    }), infos, new LMBanners.OnBannerPageListener() {
                        @Override
                        public void onPageChanged(int position) { }
                    });

                    // 引导教程
                    if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
                        // The flag is cleared before the guide starts, so only the first eligible
                        // banner or video row plays it while the flag stays false.
                        WhApplication.bFirstPraiseGuide = false;
                        banner.startPraiseGuide();
                    }
                    // The page indicator text is only made visible when the banner holds more than
                    // one image.
                    if (banner.getData() != null && banner.getData().size() > 1) {
                        banner.getTvIndicator().setVisibility(View.VISIBLE);
                    }
                } else {
                    // Posts with no photos hide the banner entirely.
                    banner.setVisibility(View.GONE);
                }
            }// 图片END

        }
    }

    /**
     * Sets up the list video player for a type-5 row. It sizes the player from the video's aspect
     * ratio, loads the first photo as the cover, configures caching, and attaches praise handling
     * to a new StandardVideoController. A missing Video object is replaced with an empty one so
     * the getters below can still be called.
     */
    private void bindVideo(final BaseViewHolder holder, CommentListBean.Data dynamic) {
        final ContentTextView tvContent = holder.getView(R.id.tvContent);
        CommentListBean.Video video = dynamic.getVideo();
        if (video == null) video = new CommentListBean.Video();
        final String videoUrl = video.getVideo_url();
        final IjkVideoView videoView = holder.getView(R.id.ijkVideo);
        videoView.setVisibility(View.VISIBLE);
        // The height is the screen width scaled by height/width, capped at the screen width. For
        // example, on a 1080 px wide screen a 720x1280 video gives 1920, which is capped to 1080,
        // while a 1280x720 video gives 607.
        int videoRecyH = (int) ((float) video.getHeight() / video.getWidth() * mContext.getResources().getDisplayMetrics().widthPixels);
        if (videoRecyH >= mContext.getResources().getDisplayMetrics().widthPixels)
            videoRecyH = mContext.getResources().getDisplayMetrics().widthPixels;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, videoRecyH);
        // This margin and BELOW rule are set again after the brief check further down, which
        // decides the final anchor.
        lp.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        lp.addRule(RelativeLayout.BELOW, R.id.tvContent);
        // A new controller is created on every bind, marked as in-list. It carries the cover
        // thumb, the adapter position and the praise callbacks for this row only.
        final StandardVideoController controller = new StandardVideoController(mContext);
        controller.setInList(true);
        if (dynamic.getEntity_photos().size() > 0) {
            // For status 4 or 2 the cover is the first photo with its style suffix stripped; any
            // other status loads the first photo URL as given. Both paths use a dark gray
            // placeholder and center crop.
            if (dynamic.getStatus() == 4 || dynamic.getStatus() == 2) {
                String str_photo = ImageUrlUtils.stripStyleSuffix(dynamic.getEntity_photos().get(0));
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, str_photo, controller.getThumb(), android
                        .R.color.darker_gray, new CenterCrop(mContext));
            } else {
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, dynamic.getEntity_photos().get(0), controller.getThumb(), android
                        .R.color.darker_gray, new CenterCrop(mContext));
            }
        }
        // Errors from player set-up are reported and swallowed, so the layout, caching and
        // listener steps below still run.
        try {
            videoView.autoRotate()
                    .useIjkMediaPlayer()
                    .addToPlayerManager()
                    .setUrl(videoUrl)
                    .setTitle("测试视频播放")
                    .setVideoController(controller);
            videoView.setCurrentState(0);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        videoView.setTag(holder.getAdapterPosition());
        // A cache value of 1 turns the player's cache off and DXVA on; any other value does the
        // reverse.
        if (dynamic.getCache() == 1) {
            videoView.setCache(false);
            videoView.setDXVA(true);
        } else {
            videoView.setCache(true);
            videoView.setDXVA(false);
        }
        // This is the same anchor rule as the image branch: below the avatar with 12 dp when the
        // brief is empty, otherwise below the content text with 8 dp.
        if (TextUtils.isEmpty(dynamic.getEntity_brief())) {
            lp.addRule(RelativeLayout.BELOW, R.id.ivHead);
            lp.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setContent(dynamic.getRelatedData(), dynamic.getFromList(), dynamic.getEntity_brief(), null, null, null);
            holder.addOnClickListener(new int[]{R.id.tvContentInner});
            lp.addRule(RelativeLayout.BELOW, R.id.tvContent);
            lp.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        }
        videoView.setLayoutParams(lp);
        controller.setAdapterPosition(holder.getAdapterPosition());
        final StandardVideoController sameController = controller;
        // Both the controller's praise callback and its double tap forward the position the
        // controller reports to mOnPraiseListener. They animate only for a logged-in user. Unlike
        // the banner, a cache value of 1 does not block praising here.
        controller.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                if (mOnPraiseListener != null) mOnPraiseListener.onPraise(position);
                if (AppSettingsHelper.isLoggedIn()) sameController.startPraiseMore();
            }
        });
        controller.setOnWhClickListener(new WhCallback.OnWhDoubleClickListener() {
            @Override
            public void onWhClick(View v, int position) {
                LogUtil.info("onWhClick");
            }

            @Override
            public void onWhDoubleClick(View v, int position) {
                if (mOnPraiseListener != null) mOnPraiseListener.onPraise(position);
                if (AppSettingsHelper.isLoggedIn()) sameController.startPraiseMore();
            }
        });
        // This uses the same one-time guide flag as the image branch, so whichever eligible row
        // binds first plays the guide.
        if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
            WhApplication.bFirstPraiseGuide = false;
            controller.startPraiseGuide();
        }
    }
}
