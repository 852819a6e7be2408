/*
 * Binds a topic's post feed as a multi-type list: type 1 posts show a swipeable photo banner, type
 * 2 posts an in-list video player with a send-status line, and type 0 uses an empty layout.
 * convert first sets up the related-product button, then bindUserInfo fills the header and footer
 * both post types share (avatar, name, signature, follow button, location, badge, praise icon,
 * date and counts), and finally the type-specific media is bound. Praise, comment, follow, share,
 * content and product taps go out through the base adapter's child-click mechanism. Photo taps go
 * to callback and double-tap praise goes to praiseListener; while either is unset that gesture
 * does nothing beyond the logged-in praise animation.
 */
package com.cyrivio.myhome.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.MapActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.TopicDetailsItemBean;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.PageIndicator;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout for each row comes from the bean's getItemType(). convert reads getData() for every
 * type, the empty one included.
 */
public class TopicDetailsAdapter extends com.chad.library.adapter.base.BaseMultiItemQuickAdapter<TopicDetailsItemBean, com.chad.library.adapter.base.BaseViewHolder> {
    private String fromTag;
    private String targetTag;
    /**
     * Receives single taps on banner photos together with the post's full photo list; while null,
     * photo taps do nothing.
     */
    private LifeFeedAdapter.ImageClickListener callback;
    /**
     * Told when a post is praised, either by double-tapping its photos or through the video
     * controller.
     */
    private WhCallback.OnPraiseListener praiseListener;

    public void setCallback(LifeFeedAdapter.ImageClickListener callback) {
        this.callback = callback;
    }

    /**
     * Maps item types to layouts: 0 empty, 1 photo post, 2 video post. The two tags are stored as
     * given.
     */
    public TopicDetailsAdapter(List<TopicDetailsItemBean> data, String fromTag, String targetTag) {
        super(data);
        addItemType(0, R.layout.layout_empty);
        addItemType(1, R.layout.item_dynamic);
        addItemType(2, R.layout.item_recy_dy_video);
        this.fromTag = fromTag;
        this.targetTag = targetTag;
    }

    /**
     * Runs for every row: the product button is handled first for any layout that has it, then the
     * per-type binding chosen by getItemViewType().
     */
    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, TopicDetailsItemBean item) {
        final CommentListBean.Data data = item.getData();
        TextView tvRelatedProduct = helper.getView(R.id.btnRelatedProduct);
        // getView returns null when the inflated layout lacks this view, so the check skips such
        // layouts. The button shows the hang-expand title only when at least one product was
        // bought.
        if (tvRelatedProduct != null) {
            if (data.getEntity_extra() != null && (data.getEntity_extra().getBoughtProduct() > 0)) {
                tvRelatedProduct.setText(data.getEntity_extra().getHangExpandTitle());
                tvRelatedProduct.setVisibility(View.VISIBLE);
                helper.addOnClickListener(new int[]{R.id.btnRelatedProduct});
            } else {
                tvRelatedProduct.setVisibility(View.GONE);
            }
        }
        switch (helper.getItemViewType()) {
            case 1:
                bindUserInfo(helper, item);
                ContentTextView tvContent = helper.getView(R.id.tvContent);
                // The banner fills the row. With no brief text it is anchored below the avatar
                // with a 12 dp gap; otherwise it sits below the content text with 8 dp.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (TextUtils.isEmpty(data.getEntity_brief())) {
                    param.addRule(RelativeLayout.BELOW, R.id.ivHead);
                    param.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
                    tvContent.setVisibility(View.GONE);
                } else {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setContent(data.getRelatedData(), data.getFromList(), data.getEntity_brief(), null, null, null);
                    helper.addOnClickListener(new int[]{R.id.tvContentInner});
                    param.addRule(RelativeLayout.BELOW, R.id.tvContent);
                    param.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
                }
                final RelativeLayout relativeLayout = helper.getView(R.id.rlThumps);
                LMBanners detailBanner = helper.getView(R.id.banner);
                LinearLayout indicatorView = helper.getView(R.id.indicator_Layout);
                detailBanner.setVisibility(View.VISIBLE);
                detailBanner.setIndicatorVisible(false);
                detailBanner.setCanLoop(false);
                detailBanner.setAutoPlay(false);
                detailBanner.setScrollDurtion(500);
                detailBanner.setLayoutParams(param);
                // Built on each bind and captured by the tap handler, so a tap hands the viewer
                // this post's full list.
                final List<ImageInfo> imageInfos = new ArrayList<>();
                // A null photo list and an empty one both hide the banner and its indicator.
                if (data.getEntity_photos() == null) {
                    indicatorView.setVisibility(View.GONE);
                    detailBanner.setVisibility(View.GONE);
                    setPhotosVisible(false, relativeLayout);
                } else {
                    int size = data.getEntity_photos().size();
                    if (size > 0) {
                        // a single photo is requested in another image style than several photos
                        int imageStyle = size == 1 ? 19 : 1;
                        // Each photo yields a styled thumbnail URL for the banner and a style-free
                        // URL for the full-size viewer.
                        for (String url : data.getEntity_photos()) {
                            ImageInfo info = new ImageInfo();
                            String thumbUrl = ImageUrlUtils.applyImageStyle(url, imageStyle);
                            String bigUrl = ImageUrlUtils.stripStyleSuffix(url);
                            info.setThumbnailUrl(thumbUrl);
                            info.setBigImageUrl(bigUrl);
                            imageInfos.add(info);
                        }
                        int imageWidth =data.getEntityPhotoWidth();
                        int imageHeight = data.getEntityPhotoHeight();
                        // Banner sizing uses the photo count and the post's stored photo width and
                        // height.
                        detailBanner.setPhotoSize(size, imageWidth, imageHeight);
                        detailBanner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhDoubleClickListener() {
                            @Override
                            public void onWhClick(View view, int pos) {
                                if (callback != null) {
                                    // Along with the tapped view, position and list, the poster's
                                    // photo, name and post id go out, and the banner's hashCode
                                    // serves as its identifier.
                                    SharePicInfo sharePicInfo = new SharePicInfo(data.getEntity_user_info().getUser_photo_url(), data
                                            .getEntity_user_info().getUser_name(),data.getEntity_id());
                                    callback.onImageClick(((ImageView) view), pos, imageInfos, detailBanner.hashCode(), sharePicInfo);
                                }
                            }

                            @Override
                            public void onWhDoubleClick(View view, int pos) {
                                if (praiseListener != null) {
                                    // Reports getAdapterPosition() minus one, so the row at
                                    // adapter position 3 reports 2.
                                    praiseListener.onPraise(helper.getAdapterPosition() - 1);
                                }
                                // The praise animation plays only for a logged-in user; the
                                // listener is told either way.
                                if (AppSettingsHelper.isLoggedIn()) {
                                    detailBanner.startPraiseAnim();
                                }
                            }
                        }), imageInfos, new LMBanners.OnBannerPageListener() {
                            @Override
                            public void onPageSelected(int position) {
                            }
                        });
                        setPhotosVisible(true, relativeLayout);
                        // The page indicator appears only when the banner holds more than one
                        // page. Old children are removed first because a recycled row still holds
                        // the indicator from its previous bind, and a second one would stack
                        // beside it.
                        if (detailBanner.getData() != null && detailBanner.getData().size() > 1) {
                            indicatorView.removeAllViews();
                            // Inflated with no parent, so the root layout attributes from the
                            // indicator layout are not applied.
                            PageIndicator pageIndicator = (PageIndicator) LayoutInflater.from(mContext).inflate(R.layout
                                    .include_indicator_layout, null);
                            // Binding to the banner's ViewPager lets the indicator follow page
                            // swipes.
                            pageIndicator.setupWithViewPager(detailBanner.getViewPager());
                            indicatorView.addView(pageIndicator);
                            indicatorView.setVisibility(View.VISIBLE);
                        } else {
                            indicatorView.setVisibility(View.GONE);
                        }
                    } else {
                        indicatorView.setVisibility(View.GONE);
                        detailBanner.setVisibility(View.GONE);
                        setPhotosVisible(false, relativeLayout);
                    }
                }
                break;
            case 2:
                bindUserInfo(helper, item);
                // The brief is set here and again inside bindVideo, which also uses it to pick the
                // player's anchor.
                ContentTextView tvVideoContent = helper.getView(R.id.tvContent);
                if (TextUtils.isEmpty(data.getEntity_brief())) {
                    tvVideoContent.setVisibility(View.GONE);
                } else {
                    tvVideoContent.setVisibility(View.VISIBLE);
                    tvVideoContent.setContent(data.getRelatedData(), data.getFromList(), data.getEntity_brief(), null, null, null);
                    helper.addOnClickListener(new int[]{R.id.tvContentInner});
                }
                bindVideo(helper, item);
                TextView tvDate = helper.getView(R.id.tvDate);
                TextView tvFail = helper.getView(R.id.tvFail);
                // Status 3 shows the send-failed text in place of the date, 4 shows the date, and
                // any other value shows the sending text.
                if (item.getData().getStatus() == 3) {
                    tvDate.setVisibility(View.GONE);
                    tvFail.setVisibility(View.VISIBLE);
                    tvFail.setText("发送失败，请重新发送");
                } else if (item.getData().getStatus() == 4) {
                    tvDate.setVisibility(View.VISIBLE);
                    tvFail.setVisibility(View.GONE);
                } else {
                    tvDate.setVisibility(View.GONE);
                    tvFail.setVisibility(View.VISIBLE);
                    tvFail.setText("正在发送");
                }
                break;
            // The empty layout gets no binding beyond the product-button check above.
            case 0:
                break;
            default:
        }
    }

    /**
     * Positions the name next to the avatar in one of two modes. Centered mode gives the name a
     * fixed 35 dp height with vertical centering and drops the level view by the top_me_avatar_s
     * dimension. The other mode wraps the name's height, aligns it to the avatar's top and sets
     * the level view's top margin to 0. Both modes keep a 10 dp left gap and replace the name's
     * layout params outright, so rules from an earlier bind of a recycled row do not linger.
     */
    private void adjustHeadLayout(TextView mTvName, TextView mTvItemHPLevel, boolean isCenter) {

        RelativeLayout.LayoutParams param;
        if (isCenter) {
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(mContext,
                    35));
            param.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            mTvName.setGravity(Gravity.CENTER_VERTICAL);
            param.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            // The level view may be absent from a layout, so it is adjusted only when present.
            if (mTvItemHPLevel != null) {
                RelativeLayout.LayoutParams levelParam = ((RelativeLayout.LayoutParams) mTvItemHPLevel.getLayoutParams());
                levelParam.topMargin = (int) ResourceHelper.getDimension(R.dimen.top_me_avatar_s);
                mTvItemHPLevel.setLayoutParams(levelParam);
            }
        } else {
            param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            param.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            param.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            param.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            mTvName.setGravity(Gravity.NO_GRAVITY);
            if (mTvItemHPLevel != null) {
                RelativeLayout.LayoutParams levelParam = ((RelativeLayout.LayoutParams) mTvItemHPLevel.getLayoutParams());
                levelParam.topMargin = 0;
                mTvItemHPLevel.setLayoutParams(levelParam);
            }
        }
        mTvName.setLayoutParams(param);
    }

    public void setOnPraiseListener(WhCallback.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Sizes and configures the row's video player, cover image and praise hooks. When the post has
     * no video it returns at once and leaves the player as a previous bind set it.
     */
    private void bindVideo(final com.chad.library.adapter.base.BaseViewHolder helper, TopicDetailsItemBean item) {
        ContentTextView tvContent = helper.getView(R.id.tvContent);
        CommentListBean.Video video = item.getData().getVideo();
        if (video == null) {
            return;
        }
        String videoUrl = video.getVideo_url();
        final IjkVideoView videoView = helper.getView(R.id.ijkVideo);
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        // Height over width in float. On a 1080 px screen a 1920x1080 video gives 0.5625 and a 607
        // px player, while a 1080x1920 portrait video gives 1920, capped to 1080, so the player is
        // at most square. A width of 0 makes the ratio infinite, which also caps at the screen
        // width; when both sizes are 0 the NaN ratio casts to a height of 0.
        float ratio = (float) video.getHeight() / video.getWidth();
        int videoHeight = (int) (screenWidth * ratio);
        int height;
        if (videoHeight >= screenWidth) {
            height = screenWidth;
        } else {
            height = videoHeight;
        }
        // The player spans the screen width and by default sits 8 dp below the content text.
        RelativeLayout.LayoutParams videoParam = new RelativeLayout.LayoutParams(screenWidth, height);
        videoParam.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        videoParam.addRule(RelativeLayout.BELOW, R.id.tvContent);
        // A new controller is made on each bind, so the listeners set on it below act on this
        // row's item.
        final StandardVideoController videoController = new StandardVideoController(mContext);
        videoController.setInList(true);
        // The first photo serves as the video cover. Status 4 or 2 strips the style suffix from
        // it; other statuses load the stored string unchanged.
        if (item.getData().getEntity_photos().size() > 0) {
            if (item.getData().getStatus() == 4 || item.getData().getStatus() == 2) {
                final String thumbUrl = ImageUrlUtils.stripStyleSuffix(item.getData().getEntity_photos().get(0));
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, thumbUrl,
                        videoController.getThumb(), android.R.color.darker_gray,
                        new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext)});
            } else {
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, item.getData().getEntity_photos()
                        .get(0), videoController.getThumb(), android.R.color.darker_gray,
                        new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(mContext)});
            }
        }
        // Failures during player setup are reported and binding continues, so the tag, cache flag,
        // layout and listeners are still applied.
        try {
            videoView.autoRotate()
                    .useIjkMediaPlayer()
                    .addToPlayerManager()
                    .setUrl(videoUrl)
                    .setTitle("测试视频播放")
                    .setVideoController(videoController);
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "setVideoItem");
        }
        videoView.setTag(helper.getAdapterPosition());
        // Cache value 1 turns the player's cache off; any other value turns it on.
        if (item.getData().getCache() == 1) {
            videoView.setCache(false);
        } else {
            videoView.setCache(true);
        }
        if (TextUtils.isEmpty(item.getData().getEntity_brief())) {
            // addRule with the same verb replaces the anchor set above, so with no brief the
            // player sits below the avatar with 12 dp instead of below the content.
            videoParam.addRule(RelativeLayout.BELOW, R.id.ivHead);
            videoParam.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setContent(item.getData().getRelatedData(), item.getData().getFromList(), item.getData().getEntity_brief(),
                    null, null, null);
            helper.addOnClickListener(new int[]{R.id.tvContentInner});
            videoParam.addRule(RelativeLayout.BELOW, R.id.tvContent);
            videoParam.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        }
        videoView.setLayoutParams(videoParam);
        // Praise callbacks from the controller report positions in this numbering: adapter
        // position minus getHeaderLayoutCount().
        videoController.setAdapterPosition(helper.getAdapterPosition() - getHeaderLayoutCount());
        // Praise from the controller passes the controller's own position on to praiseListener and
        // plays the extra animation only when logged in.
        videoController.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }
                if (AppSettingsHelper.isLoggedIn()) {
                    videoController.startPraiseMore();
                }
            }
        });
        // A double tap on the video acts like praise; a single tap only writes a log line.
        videoController.setOnWhClickListener(new WhCallback.OnWhDoubleClickListener() {

            @Override
            public void onWhDoubleClick(View view, int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }
                if (AppSettingsHelper.isLoggedIn()) {
                    videoController.startPraiseMore();
                }
            }

            @Override
            public void onWhClick(View view, int position) {
                LogUtil.info("onWhClick");
            }
        });
    }

    /**
     * Fills the header and footer shared by photo and video posts: child-click ids, signature and
     * name layout, follow button, poster links, location, badge, avatar, praise icon, date and
     * counts.
     */
    private void bindUserInfo(com.chad.library.adapter.base.BaseViewHolder helper, TopicDetailsItemBean item) {
        final CommentListBean.Data data = item.getData();
        TextView mTvName = helper.getView(R.id.tvName);
        TextView mTvItemHPLevel = helper.getView(R.id.tvItemHPLevel);
        ImageView mIvHead = helper.getView(R.id.ivHead);
        TextView mTvSign = helper.getView(R.id.tvSign);
        // These ids are delivered through the base adapter's item-child click listener rather than
        // handled here.
        helper.addOnClickListener(new int[]{R.id.ivPraise});
        helper.addOnClickListener(new int[]{R.id.tvPraiseCount});
        helper.addOnClickListener(new int[]{R.id.ivComment});
        helper.addOnClickListener(new int[]{R.id.clickFollow});
        helper.addOnClickListener(new int[]{R.id.ivShare});
        // 设置个人签名
        try {
            // With a signature the name aligns to the avatar top; without one the name is centered
            // against the avatar. Any exception here, such as from missing user info, falls back
            // to the centered layout with the signature hidden.
            if (ValidationUtils.isNotNullOrPlaceholder(data.getEntity_user_info().getSigniture())) {
                mTvSign.setText(data.getEntity_user_info().getSigniture());
                mTvSign.setVisibility(View.VISIBLE);
                adjustHeadLayout(mTvName, mTvItemHPLevel, false);
            } else {
                adjustHeadLayout(mTvName, mTvItemHPLevel, true);
                mTvSign.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch", e, "setTvNameIsCenter");
            adjustHeadLayout(mTvName, mTvItemHPLevel, true);
            mTvSign.setVisibility(View.GONE);
        }
        // 设置关注关系
        int isFollow = data.getIs_followed();
        TextView mTvItemFollow = helper.getView(R.id.btnItemFollow);
        CommonViewHelper.setFollowState(mTvItemFollow, isFollow);
        // The visibility checks run in order and each later one overrides: follow state 2 or 3
        // hides the button, isOperateFollow forces it visible again, and the user's own post hides
        // it last. So the own-post rule always wins.
        if (data.getIs_followed() == 2 || data.getIs_followed() == 3) {
            mTvItemFollow.setVisibility(View.GONE);
        } else {
            mTvItemFollow.setVisibility(View.VISIBLE);
        }
        if (data.isOperateFollow()) { // 显示关注按钮
            mTvItemFollow.setVisibility(View.VISIBLE);
        }
        // The numeric poster id becomes a string so it can be compared with the stored logged-in
        // user id.
        if (new String("" + data.getEntity_user_info().getId()).equals(AppSettingsHelper.getUserId())) {
            mTvItemFollow.setVisibility(View.GONE);
        }
        // Avatar, name and date all open the poster's homepage.
        helper.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
            }
        });
        helper.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
            }
        });
        helper.getView(R.id.tvDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
            }
        });
        TextView mTvLocation = helper.getView(R.id.tvLocation);
        TextView mTvGap = helper.getView(R.id.tvLocationGap);
        if (mTvLocation != null) {
            // A location counts as absent when the extra data or location is null or the latitude
            // is exactly 0; then the location text and its separator are both hidden.
            if (data.getEntity_extra() == null || data.getEntity_extra().getLocation() == null || data.getEntity_extra()
                    .getLocation().getLatitude() == 0) {
                mTvLocation.setVisibility(View.GONE);
                mTvGap.setVisibility(View.GONE);
            } else {
                mTvLocation.setText(data.getEntity_extra().getLocation().getAddress_brief());
                mTvLocation.setVisibility(View.VISIBLE);
                mTvGap.setVisibility(View.VISIBLE);
            }
            // The tap handler repeats the same absence test. Without a location it opens the
            // poster's homepage; otherwise it opens the map screen with the short and full address
            // and the coordinates.
            mTvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getEntity_extra() == null || data.getEntity_extra().getLocation() == null || data.getEntity_extra
                            ().getLocation().getLatitude() == 0) {
                        ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
                    } else {
                        CommentListBean.DynamicLocation dynamicLocation = data.getEntity_extra().getLocation();
                        mContext.startActivity(new Intent(mContext, MapActivity.class)
                                .putExtra("active_address", dynamicLocation.getAddress_brief())
                                .putExtra("longitude", dynamicLocation.getLongitude())
                                .putExtra("latitude", dynamicLocation.getLatitude())
                                .putExtra("show_bottom_view", true)
                                .putExtra("address_brief", dynamicLocation.getAddress_brief())
                                .putExtra("address_detail", dynamicLocation.getAddress()));
                    }
                }
            });
        } else {
            // Layouts without a location view only log their view type.
            LogUtil.info("viewType=" + helper.getItemViewType());
        }
        // -1 is passed for both values when user info is missing.
        int brandLevel = -1;
        int userType = -1;
        if (data.getEntity_user_info() != null) {
            brandLevel = data.getEntity_user_info().getBrandLevel();
            userType = data.getEntity_user_info().getUser_type();
        }
        ContentStyleHelper.setContentIconPlaceholder(((ImageView) helper.getView(R.id.ivItemFollowBadge)), brandLevel, userType);

        ImageView ivPraise = helper.getView(R.id.ivPraise);
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvPraiseCount = helper.getView(R.id.tvPraiseCount);
        TextView tvCommentCount = helper.getView(R.id.tvCommentCount);
        // Thumb state 0 shows the unselected praise icon; any other value shows the selected one.
        if (data.getIs_thumbed() == 0) {
            ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
        } else {
            ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
        }
        helper.addOnClickListener(new int[]{R.id.ivPraise});
        // The avatar is cropped to a circle.
        GlideImageLoader.loadImageWithTransforms(mContext, data.getEntity_user_info().getUser_photo_url(),
                mIvHead, new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(mContext)});

        helper.setText(R.id.tvName, data.getEntity_user_info().getUser_name());
        // Cache 0 shows the relative publish time and the server's praise and comment counts. Any
        // other value shows the just-now text and leaves both counts empty.
        if (data.getCache() == 0) {
            // An empty publish time clears the date text.
            if (!TextUtils.isEmpty(data.getPublish_time())) {
                helper.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(data.getPublish_time(), true));
            } else {
                helper.setText(R.id.tvDate, "");
            }
            tvPraiseCount.setText(data.getEntity_statistic().getThumb_up() + "");
            tvCommentCount.setText(data.getEntity_statistic().getComment() + "");
        } else {
            helper.setText(R.id.tvDate, "刚刚");
            tvPraiseCount.setText("");
            tvCommentCount.setText("");
        }

    }

    private void setPhotosVisible(boolean b, RelativeLayout relativeLayout) {

    }

}
