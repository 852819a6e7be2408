/*
 * Binds a mixed feed in a RecyclerView, choosing one of three row layouts by view type: 1 shows a
 * single cover image with a title, 3 shows photos in a swipeable banner, and 6 plays a video in
 * the list. convert first sets up the related-product button for every row, then sends type 1 to
 * bindGoodsItem and fills the author header for all other types inline before branching to the
 * type 3 banner code or to bindVideoItem. Listeners for photo taps, praise and cover taps are
 * stored in fields and read when a tap happens rather than when a row is bound, so setting one
 * affects rows already on screen. Taps on child views registered through addOnClickListener go to
 * the base adapter's child click callback, where the row position tells the host which item was
 * hit.
 */
package com.cyrivio.myhome.life.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.MapActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.GoodsBannerViewFactory;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.PraiseDynamicItemBean;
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
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;

/**
 * Each row's bean carries its view type for the multi-item base, and convert unwraps it to
 * CommentListBean.Data before binding.
 */
public class PraiseDynamicAdapter extends BaseMultiItemQuickAdapter<PraiseDynamicItemBean, BaseViewHolder> {

    /**
     * Receives a tap on a banner photo in a type 3 row, together with every photo of that row and
     * the poster's avatar, name and entity id; while it is null such taps do nothing.
     */
    private LifeFeedAdapter.ImageClickListener  photoClickListener;

    public void setPhotoClickListener(LifeFeedAdapter.ImageClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    /**
     * Maps view type 1 to the article layout, 3 to the photo post layout and 6 to the video
     * layout; convert branches on the same three numbers, so a new type needs an entry both here
     * and there.
     */
    public PraiseDynamicAdapter(List<PraiseDynamicItemBean> data, String lbaUrl) {
        super(data);
        addItemType(1, R.layout.item_article);
        addItemType(3, R.layout.item_dynamic);
        addItemType(6, R.layout.item_recy_dy_video);
    }

    /**
     * Told the row position when a type 3 photo is double-tapped or when a type 6 video is praised
     * or double-tapped; the praise animation runs whether or not it is set, but only for a
     * logged-in user.
     */
    private WhCallback.OnPraiseListener praiseListener;

    public void setOnPraiseListener(WhCallback.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Places the name next to the avatar in one of two arrangements; callers pass true when the
     * signature view is hidden. With true the name gets a fixed 35dp height with vertically
     * centered text and the level view is pushed down by the top_me_avatar_s dimension. With false
     * the name wraps its content, aligns to the avatar's top, and the level view's top margin goes
     * back to 0. Both branches build fresh params and set the level margin, so a recycled row
     * never keeps the previous item's arrangement.
     */
    private void layoutNameAndSign(TextView tvName, TextView tvItemHPLevel, boolean isNameCenterVertical) {

        RelativeLayout.LayoutParams lp;

        if (isNameCenterVertical) {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtil.dpToPx(mContext, 35));
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            lp.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            // Some layouts have no level view, so its margin is only touched when the lookup found
            // one.
            if (tvItemHPLevel != null) {
                RelativeLayout.LayoutParams paramsSign = (RelativeLayout.LayoutParams) tvItemHPLevel.getLayoutParams();
                paramsSign.topMargin = (int) ResourceHelper.getDimension(R.dimen.top_me_avatar_s);
                tvItemHPLevel.setLayoutParams(paramsSign);
            }
        } else {
            lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            lp.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            lp.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            tvName.setGravity(Gravity.NO_GRAVITY);
            if (tvItemHPLevel != null) {
                RelativeLayout.LayoutParams paramsSign = (RelativeLayout.LayoutParams) tvItemHPLevel.getLayoutParams();
                paramsSign.topMargin = 0;
                tvItemHPLevel.setLayoutParams(paramsSign);
            }
        }
        tvName.setLayoutParams(lp);

    }

    /**
     * Binds one row. Views are looked up by id, and a lookup returns null when the row's layout
     * lacks that view, which is why the product button and the location view are checked before
     * use.
     */
    @Override
    protected void convert(BaseViewHolder holder, final PraiseDynamicItemBean data) {

        final CommentListBean.Data item = data.getItemData();

        // Shared by every row type: the button is shown only when the extra data reports a
        // bought-product count above zero, its label comes from the same extra object, and taps on
        // it reach the child click listener.
        TextView btnRelatedProduct = holder.getView(R.id.btnRelatedProduct);
        if (btnRelatedProduct != null) {
            if (item.getEntity_extra() != null && item.getEntity_extra().getBoughtProduct() > 0) {

                btnRelatedProduct.setText(item.getEntity_extra().getHangExpandTitle());
                btnRelatedProduct.setVisibility(View.VISIBLE);
                holder.addOnClickListener(new int[] {R.id.btnRelatedProduct});
                holder.addOnClickListener(new int[] {R.id.btnRelatedProduct});
            } else {
                btnRelatedProduct.setVisibility(View.GONE);
            }

        }

        // Type 1 has its own binding path; every other type gets the author header below and then
        // the type 3 or type 6 branch.
        if (holder.getItemViewType() == 1) {

            bindGoodsItem(item,holder);

        } else {


            TextView tvName = holder.getView(R.id.tvName);
            TextView tvItemHPLevel = holder.getView(R.id.tvItemHPLevel);
            ImageView ivHead = holder.getView(R.id.ivHead);
            TextView tvContent = holder.getView(R.id.tvSign);
            // The praise icon, praise count, comment icon and both follow targets report taps
            // through the child click listener, where the position identifies the row.
            holder.addOnClickListener(new int[] {R.id.ivPraise});
            holder.addOnClickListener(new int[] {R.id.tvNumThumb});
            holder.addOnClickListener(new int[] {R.id.ivComment});
            item.getIs_followed();
            holder.addOnClickListener(new int[] {R.id.clickFollow});
            holder.addOnClickListener(new int[] {R.id.ivAttention});
            TextView tvFollow = holder.getView(R.id.btnItemFollow);

            // Follow button rules, applied in order: hidden for follow states 2 and 3 and shown
            // otherwise, forced visible when the item is flagged operate-follow, and finally
            // hidden when the poster is the signed-in user. Example: state 2 with operate-follow
            // set is visible unless the post is the user's own.
            CommonViewHelper.setFollowState(tvFollow, item.getIs_followed());

            if (item.getIs_followed() == 2 || item.getIs_followed() == 3) {
                tvFollow.setVisibility(View.GONE);
            }else {
                tvFollow.setVisibility(View.VISIBLE);
            }
            if (item.isOperateFollow()) {
                tvFollow.setVisibility(View.VISIBLE);
            }

            // A real signature is shown and the name is top-aligned; an empty or placeholder one
            // hides the signature and centers the name. Any exception here, such as from missing
            // user info, is reported and the row is laid out as if there were no signature.
            try {
                if (ValidationUtils.isNotNullOrPlaceholder(item.getEntity_user_info().getSigniture())) {
                    tvContent.setText(item.getEntity_user_info().getSigniture());
                    tvContent.setVisibility(View.VISIBLE);
                    layoutNameAndSign(tvName,tvItemHPLevel,false);
                } else {
                    layoutNameAndSign(tvName,tvItemHPLevel,true);
                    tvContent.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ErrorReporter.reportException("catch",e);
                layoutNameAndSign(tvName,tvItemHPLevel,true);
                tvContent.setVisibility(View.GONE);
            }
            // The own-post check turns the numeric id into a string and compares it with the
            // stored user id. It runs after the operate-follow rule, so it overrides that rule.
            if (item.getEntity_user_info() != null) {
                if (AppSettingsHelper.getUserId().equals(item.getEntity_user_info().getId()+"")) {
                    tvFollow.setVisibility(View.GONE);
                }
            }

            // Avatar, name and date all open the poster's homepage, and user info is read again at
            // tap time, so the check uses the item's state at that moment.
            holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getEntity_user_info() != null) {
                        ActivityNavigator.openHomepageById(mContext, item.getEntity_user_info().getId()+"");
                    }
                }
            });
            holder.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getEntity_user_info() != null) {
                        ActivityNavigator.openHomepageById(mContext, item.getEntity_user_info().getId()+"");
                    }
                }
            });
            holder.getView(R.id.tvDate).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getEntity_user_info() != null) {
                        ActivityNavigator.openHomepageById(mContext, item.getEntity_user_info().getId()+"");
                    }
                }
            });
            // Location is shown only when the extra data has a location whose latitude is
            // non-zero, so a latitude of exactly 0 is treated as no location; the gap view is
            // shown and hidden together with it.
            TextView tvLocation = holder.getView(R.id.tvLocation);
            TextView tvLocationGap = holder.getView(R.id.tvLocationGap);
            if (tvLocation != null) {
                if (item.getEntity_extra() != null && item.getEntity_extra().getLocation() != null
                        && item.getEntity_extra().getLocation().getLatitude() != 0) {

                    tvLocation.setText(item.getEntity_extra().getLocation().getAddress_brief());
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocationGap.setVisibility(View.VISIBLE);
                } else {
                    tvLocation.setVisibility(View.GONE);
                    tvLocationGap.setVisibility(View.GONE);
                }

                // The tap repeats the latitude test. With a location it opens MapActivity with the
                // brief address under two keys, the full address, both coordinates and the
                // bottom-view flag; without one it opens the poster's homepage instead.
                tvLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.getEntity_extra() != null && item.getEntity_extra().getLocation() != null
                                && item.getEntity_extra().getLocation().getLatitude() != 0) {
                            CommentListBean.DynamicLocation location = item.getEntity_extra().getLocation();

                            mContext.startActivity(new Intent(mContext, MapActivity.class)
                                    .putExtra("active_address", location.getAddress_brief())
                                    .putExtra("longitude", location.getLongitude())
                                    .putExtra("latitude", location.getLatitude())
                                    .putExtra("show_bottom_view", true)
                                    .putExtra("address_brief", location.getAddress_brief())
                                    .putExtra("address_detail", location.getAddress()));

                        }else {
                            ActivityNavigator.openHomepageById(mContext, item.getEntity_user_info().getId()+"");
                        }
                    }
                });

            }else {
                // Layouts without a location view only log their view type here.
                LogUtil.info("viewType=" + holder.getItemViewType());
            }

            // The badge is drawn from the poster's brand level and user type, and it is set only
            // when user info is present.
            if (item.getEntity_user_info() !=null){
                ContentStyleHelper.setContentIconPlaceholder((ImageView) holder.getView(R.id.ivItemFollowBadge),
                        item.getEntity_user_info().getBrandLevel(),item.getEntity_user_info().getUser_type());
            }

            final ImageView praiseIcon = holder.getView(R.id.ivPraise);
            final TextView praiseCount = holder.getView(R.id.tvNumThumb);
            final TextView tvCommentCount = holder.getView(R.id.tvCommentCount);

            // A thumbed value of 0 means not yet praised and shows the plain icon; any other value
            // shows the selected icon.
            if (item.getIs_thumbed() == 0) {
                praiseIcon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.content_ic_praise));
            }else {
                praiseIcon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.content_ic_praise_sel));
            }

            // The avatar is loaded with a circle crop.
            GlideImageLoader.loadImageWithTransforms(mContext, item.getEntity_user_info()
                    .getUser_photo_url(), ivHead,
                    new CircleCropTransform(mContext));

            holder.setText(R.id.tvName, item.getEntity_user_info().getUser_name());
            // Type 3 binds the date, counts, text and a photo banner; type 6 goes to bindVideoItem
            // after the shared header above.
            if (holder.getItemViewType() == 3) {
                final ContentTextView tvContentNew = holder.getView(R.id.tvContent);
                // An empty publish time clears the date, so a recycled row does not keep the
                // previous item's date.
                if (!TextUtils.isEmpty(item.getPublish_time())) {
                    holder.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(item.getPublish_time(), true));
                } else {
                    holder.setText(R.id.tvDate, "");
                }

                // Zero counts are shown as empty text rather than 0, and a missing statistic
                // object clears both. Example: 12 likes and 0 comments show 12 and an empty
                // comment label.
                if (item.getEntity_statistic() != null) {
                    if (item.getEntity_statistic().getThumb_up() != 0) {
                        holder.setText(R.id.tvNumThumb, item.getEntity_statistic().getThumb_up() + "");
                    } else {
                        holder.setText(R.id.tvNumThumb, "");
                    }

                    if (item.getEntity_statistic().getComment() != 0) {
                        tvCommentCount.setText(item.getEntity_statistic().getComment() + "");
                    } else {
                        tvCommentCount.setText("");
                    }
                } else {
                    holder.setText(R.id.tvNumThumb, "");
                    tvCommentCount.setText("");
                }

                //内容适配
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                // params places the banner: below the text with an 8dp gap when there is text, or
                // directly below the avatar with 12dp when the text is hidden.
                if (!TextUtils.isEmpty(item.getEntity_brief())) {
                    tvContentNew.setVisibility(View.VISIBLE);
                    // setContent gets the related data, the source list, the brief, the fixed tag
                    // favorites, the entity id and the entity type turned into a string.
                    tvContentNew.setContent(item.getRelatedData(), item.getFromList(),
                            item.getEntity_brief(), "favorites",item.getEntity_id(),item.getEntity_type()+"");
                    holder.addOnClickListener(new int[] {R.id.tvContentInner});

                    params.addRule(RelativeLayout.BELOW, R.id.tvContent);
                    params.setMargins(0, DensityUtil.dpToPx(mContext,8),0,0);

                } else {
                    tvContentNew.setVisibility(View.GONE);

                    params.addRule(RelativeLayout.BELOW, R.id.ivHead);
                    params.setMargins(0, DensityUtil.dpToPx(mContext,12),0,0);
                }



                {
                    // The banner is a manual, non-looping pager with its dot indicator hidden. It
                    // is made visible first and hidden again further down when the item has no
                    // photos.
                    final RelativeLayout rlThumps = holder.getView(R.id.rlThumps);
                    final LMBanners banner = holder.getView(R.id.banner);
                    banner.setVisibility(View.VISIBLE);
                    banner.setIndicatorBottomPadding(6);
                    banner.setIndicatorVisible(false);
                    banner.setAutoPlay(false);
                    banner.setCanLoop(false);
                    banner.setScrollDurtion(500);
                    banner.setPageMargins(6,6);
                    banner.setLayoutParams(params);

                    final List<ImageInfo> imageInfos = new ArrayList<>();

                    // Each photo gets a styled thumbnail URL and an unstyled large URL. The style
                    // code is 19 when there is exactly one photo and 1 otherwise. Example: three
                    // photos all use style 1, and a lone photo uses style 19.
                    int imageCount = item.getEntity_photos().size();
                    if (imageCount > 0) {
                        int suffix = 1;

                        if (imageCount == 1) {
                            suffix = 19;
                        }

                        for (String url : item.getEntity_photos()) {
                            ImageInfo imageInfo = new ImageInfo();
                            imageInfo.setThumbnailUrl(ImageUrlUtils.applyImageStyle(url,suffix));
                            imageInfo.setBigImageUrl(ImageUrlUtils.stripStyleSuffix(url));
                            imageInfos.add(imageInfo);
                        }

                        // The banner is given the photo count and the item's reported photo width
                        // and height before its adapter is set.
                        banner.setPhotoSize(imageCount,item.getEntityPhotoWidth(),item.getEntityPhotoHeight());
                        //设置数据
                        banner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhDoubleClickListener() {

                            // A single tap opens the image viewer with the tapped index, this
                            // bind's photo list and the banner's hash code, plus a share record
                            // built from the poster's avatar, name and entity id.
                            @Override
                            public void onWhClick(View view, int position) {
                                //点击查看大图
                                if (photoClickListener != null) {

                                    SharePicInfo pics = new SharePicInfo(item.getEntity_user_info().getUser_photo_url(),item.getEntity_user_info().getUser_name(),item.getEntity_id());
                                    photoClickListener.onImageClick((ImageView)view, position, imageInfos, banner.hashCode(),pics);
                                }
                            }

                            // A double tap reports praise for the row and, for a logged-in user
                            // only, plays the banner's praise animation.
                            @Override
                            public void onWhDoubleClick(View view, int position) {
                                if (praiseListener != null) {
                                    // The position is read at tap time, so it matches the row's
                                    // current place. No header count is subtracted on this path,
                                    // unlike the position the video controller is given.
                                    praiseListener.onPraise(holder.getAdapterPosition());
                                }
                                if (AppSettingsHelper.isLoggedIn()) {
                                    banner.startPraiseAnimation();

                                }
                            }
                        }), imageInfos, new LMBanners.OnBannerPageListener() {
                            @Override
                            public void onPageSelected(int position) {

                            }
                        });

                        setThumbsVisible(true,rlThumps);

                        // The text page indicator is made visible only when the banner holds more
                        // than one item.
                        if (banner.getData() != null && banner.getData().size() > 1) {
                            banner.getTvIndicator().setVisibility(View.VISIBLE);
                        }
                    }else {
                        // With no photos the banner is hidden.
                        banner.setVisibility(View.GONE);
                        setThumbsVisible(false,rlThumps);
                    }
                }
            }  else if (holder.getItemViewType() == 6) {


                // Only type 6 gets anything beyond the shared header; any other type stops here.
                bindVideoItem(holder,item);

            }
        }



    }

    private void setThumbsVisible(boolean visible,RelativeLayout rlThumps) {
    }

    /**
     * Binds a type 6 row: the date, a list-mode player sized to the screen width, a cover chosen
     * by the item's status, the optional text, and praise handling on the controller. Each bind
     * creates a new controller and attaches it to the recycled video view.
     */
    private void bindVideoItem(BaseViewHolder holder,final CommentListBean.Data data) {


        // Unlike the type 3 path, the publish time is formatted here without first checking
        // whether it is empty.
        holder.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(data.getPublish_time(), true));
        final ContentTextView tvContent = holder.getView(R.id.tvContent);

        final CommentListBean.Video video = data.getVideo();

        String uri = video.getVideo_url();

        IjkVideoView videoView = holder.getView(R.id.ijkVideo);

        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

        // scale the video to the screen width, height capped at the width
        int width = displayMetrics.widthPixels;
        // The height follows the video's aspect ratio at full screen width and is then capped at
        // the width, so a tall video shows as a square. Example: at 1080 px wide, a 720x1280 video
        // gives 1920, which is capped to 1080, and a 1280x720 video gives 607.
        int height = (int) (((float) video.getHeight() / video.getWidth()) * width);
        height = height >= width ? width : height;

        // The 8dp top margin and BELOW rule set here are overwritten further down, depending on
        // whether the row has text.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height);
        params.setMargins(0,DensityUtil.dpToPx(mContext,8),0,0);
        params.addRule(RelativeLayout.BELOW,R.id.tvContent);

        final StandardVideoController controller = new StandardVideoController(mContext);
        controller.setInList(true);
        //根据状态加载不同的封面
        if (data.getEntity_photos().size() > 0) {
            if (data.getStatus() == 4 || data.getStatus() == 2) {
                String placeHolder = ImageUrlUtils.stripStyleSuffix(data.getEntity_photos().get(0));
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, placeHolder, controller.getThumb(), android.R.color.darker_gray,
                        new CenterCrop(mContext));
            } else {
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, data.getEntity_photos().get(0), controller.getThumb(), android.R.color.darker_gray,
                        new CenterCrop(mContext));
            }
        }

        // Player setup is one chained call. An exception is reported, and binding continues from
        // whatever state the view had reached.
        try {
            videoView.autoRotate()
                    .useIjkMediaPlayer()
                    .addToPlayerManager()
                    .setUrl(uri)
                    .setTitle("测试视频播放")
                    .setVideoController(controller);
        } catch (Exception e) {
            ErrorReporter.reportWithTag("catch",e,"setVideoItem");
        }
        // The view's tag holds the raw adapter position, with header rows included.
        videoView.setTag(holder.getAdapterPosition());
        // A cache value of 1 turns player caching off; any other value turns it on.
        if (data.getCache() == 1) {
            videoView.setCache(false);
        }else {
            videoView.setCache(true);
        }

        // With no text the video goes below the avatar with a 15dp left and 12dp top margin; with
        // text it goes below the text with only an 8dp top margin.
        if (TextUtils.isEmpty(data.getEntity_brief())) {
            params.addRule(RelativeLayout.BELOW, R.id.ivHead);
            params.setMargins(DensityUtil.dpToPx(mContext,15),DensityUtil.dpToPx(mContext,12),0,0);

            tvContent.setVisibility(View.GONE);
        }else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setContent(data.getRelatedData(), data.getFromList(),
                    data.getEntity_brief(), "favorites",data.getEntity_id(),data.getEntity_type()+"");

            holder.addOnClickListener(new int[] {R.id.tvContentInner});

            params.addRule(RelativeLayout.BELOW, R.id.tvContent);
            params.setMargins(0, DensityUtil.dpToPx(mContext,8),0,0);
        }
        videoView.setLayoutParams(params);
        // The controller gets the position minus the header rows, so it counts from the first data
        // row. This is the position its praise callbacks below pass on to praiseListener.
        controller.setAdapterPosition(holder.getAdapterPosition() - getHeaderLayoutCount());

        final StandardVideoController controllerRef = controller;

        // Praise from the controller's own control and a double tap on the video both report to
        // praiseListener and, for a logged-in user, play the controller's praise animation. A
        // single tap only logs.
        controller.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }
                if (AppSettingsHelper.isLoggedIn()) {
                    controllerRef.startPraiseMore();
                }
            }
        });
        controller.setOnWhClickListener(new WhCallback.OnWhDoubleClickListener() {
            @Override
            public void onWhDoubleClick(View view, int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }
                if (AppSettingsHelper.isLoggedIn()) {
                    controllerRef.startPraiseMore();
                }
            }

            @Override
            public void onWhClick(View view, int position) {
                LogUtil.info("onWhClick");
            }
        });

    }

    /**
     * Handles taps on the cover image of type 1 rows. When it also implements the double-click
     * interface, its lastTime and interval fields drive the tap detection in bindGoodsItem. That
     * state lives on the one listener, so every row shares it.
     */
    private WhCallback.OnWhClickListener whClickListener;
    public void setOnWhClickListener(WhCallback.OnWhClickListener listener) {
        whClickListener = listener;
    }

    /**
     * Binds a type 1 row: the bound product link, the same author header rules as convert, a cover
     * image sized from the screen width, a title chosen by entity type, and the counts.
     */
    private void bindGoodsItem(CommentListBean.Data item,BaseViewHolder holder) {

        TextView tvGoodsName = holder.getView(R.id.tvGoodsName);
        View flGoods = holder.getView(R.id.flGoods);
        // The product strip is shown only when a bound product has a non-empty title; visibility
        // is left alone when the layout lacks the product name view.
        if (item.getEntity_extra() != null && item.getEntity_extra().getBound_product() != null
                && !TextUtils.isEmpty(item.getEntity_extra().getBound_product().getShow_title())) {
            if (tvGoodsName != null) {

                flGoods.setVisibility(View.VISIBLE);
                tvGoodsName.setText(item.getEntity_extra().getBound_product().getShow_title());
                holder.addOnClickListener(new int[] {R.id.tvGoodsName});
            }
        } else {
            if (tvGoodsName != null) {
                flGoods.setVisibility(View.GONE);
            }
        }


        final TextView tvName = holder.getView(R.id.tvName);
        final TextView tvItemHPLevel = holder.getView(R.id.tvItemHPLevel);
        final ImageView ivHead = holder.getView(R.id.ivHead);
        final TextView tvContent = holder.getView(R.id.tvSign);
        // Same child tap targets as the other row types, so the child click handler serves every
        // type.
        holder.addOnClickListener(new int[] {R.id.ivPraise});
        holder.addOnClickListener(new int[] {R.id.tvNumThumb});
        holder.addOnClickListener(new int[] {R.id.ivComment});
        item.getIs_followed();
        holder.addOnClickListener(new int[] {R.id.clickFollow});
        holder.addOnClickListener(new int[] {R.id.ivAttention});
        TextView tvFollow = holder.getView(R.id.btnItemFollow);

        // Same order of follow rules as convert: states 2 and 3 hide, operate-follow forces it
        // visible, and the user's own post hides it last.
        CommonViewHelper.setFollowState(tvFollow, item.getIs_followed());

        if (item.getIs_followed() == 2 || item.getIs_followed() == 3) {
            tvFollow.setVisibility(View.GONE);
        }else {
            tvFollow.setVisibility(View.VISIBLE);
        }
        if (item.isOperateFollow()) {
            tvFollow.setVisibility(View.VISIBLE);
        }

        // Same signature rule as convert, but without the try/catch around it.
        if (ValidationUtils.isNotNullOrPlaceholder(item.getEntity_user_info().getSigniture())) {
            tvContent.setText(item.getEntity_user_info().getSigniture());
            tvContent.setVisibility(View.VISIBLE);
            layoutNameAndSign(tvName,tvItemHPLevel,false);
        } else {
            layoutNameAndSign(tvName,tvItemHPLevel,true);
            tvContent.setVisibility(View.GONE);
        }
        if (item.getEntity_user_info() != null) {
            if (AppSettingsHelper.getUserId().equals(item.getEntity_user_info().getId()+"")) {
                tvFollow.setVisibility(View.GONE);
            }
        }

        // Avatar, name and date open the poster's homepage, with user info read at tap time.
        holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getEntity_user_info() != null) {
                    ActivityNavigator.openHomepageById(mContext, item.getEntity_user_info().getId()+"");
                }
            }
        });
        holder.getView(R.id.tvName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getEntity_user_info() != null) {
                    ActivityNavigator.openHomepageById(mContext, item.getEntity_user_info().getId()+"");
                }
            }
        });
        holder.getView(R.id.tvDate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getEntity_user_info() != null) {
                    ActivityNavigator.openHomepageById(mContext, item.getEntity_user_info().getId()+"");
                }
            }
        });

        // The badge comes from brand level and user type, and is set only when user info exists.
        if (item.getEntity_user_info() != null) {
            ContentStyleHelper.setContentIconPlaceholder((ImageView) holder.getView(R.id.ivItemFollowBadge),
                    item.getEntity_user_info().getBrandLevel(),item.getEntity_user_info().getUser_type());
        }

        final ImageView ivContent = holder.getView(R.id.ivContent);
        final RelativeLayout flBottomTopic = holder.getView(R.id.flBottomTopic);
        final RelativeLayout rlThumps = holder.getView(R.id.rlThumps);
        final TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
        final TextView tvPartakeCount = holder.getView(R.id.tvPartakeCount);


        final ImageView praiseIcon = holder.getView(R.id.ivPraise);
        final TextView praiseCount = holder.getView(R.id.tvNumThumb);

        // A thumbed value of 0 shows the plain praise icon; anything else shows the selected one.
        if (item.getIs_thumbed() == 0) {
            praiseIcon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.content_ic_praise));
        }else {
            praiseIcon.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.content_ic_praise_sel));
        }


        // The avatar loads with a circle crop only when user info is present.
        if (item.getEntity_user_info() != null) {
            GlideImageLoader.loadImageWithTransforms(mContext, item.getEntity_user_info()
                    .getUser_photo_url(), ivHead,
                    new CircleCropTransform(mContext));
        }

        final TextView tvContentNew = (TextView) holder.getView(R.id.tvContent);

        // The cover's height is 0.56 times the screen width in both branches, and it stays below
        // the text view; only the top margin differs, 12dp when the text is hidden and 4dp when it
        // is shown. Example: a 1080 px screen gives a 604 px cover.
        if (TextUtils.isEmpty(item.getEntity_brief())) {
            tvContentNew.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
            params.setMargins(0, DensityUtil.dpToPx(mContext,12),0,0);
            params.addRule(RelativeLayout.BELOW, R.id.tvContent);

            ivContent.setLayoutParams(params);

        }else {
            tvContentNew.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    (int) (DensityUtil.getScreenWidth(mContext) * 0.56));
            params.setMargins(0, DensityUtil.dpToPx(mContext,4),0,0);
            params.addRule(RelativeLayout.BELOW, R.id.tvContent);

            ivContent.setLayoutParams(params);

            holder.setText(R.id.tvContent, item.getEntity_brief());
        }
        // A tap reaches whClickListener only if one is set. A plain listener gets every tap as a
        // single tap; a double-click listener goes through the timing below.
        ivContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (whClickListener != null) {

                    if (whClickListener instanceof WhCallback.OnWhDoubleClickListener) {

                        final WhCallback.OnWhDoubleClickListener listener = (WhCallback.OnWhDoubleClickListener) whClickListener;

                        // The first tap stores the time and posts a check after interval ms. If no
                        // second tap has cleared lastTime by then, the tap counts as single.
                        // Example: with a 300 ms interval and taps at 0 and 200 ms, the second tap
                        // sees 200 < 300, clears lastTime and fires the double tap, and the posted
                        // check then finds 0 and does nothing.
                        if (listener.lastTime == 0) {
                            //不存在点击过的时间
                            listener.lastTime = System.currentTimeMillis();
                            //发出延时检测
                            v.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener.lastTime > 0) {
                                        //如果过了这个间隔仍未发生连续点击，则视为单击
                                        listener.lastTime = 0;
                                        // The position is read when the check runs rather than
                                        // when the tap happened, and the view argument is null.
                                        whClickListener.onWhClick(null, holder.getAdapterPosition());
                                    }
                                }
                            }, listener.interval);
                        }else {
                            //存在上一次的点击事件
                            if (System.currentTimeMillis() - listener.lastTime < listener.interval) {
                                // A quick second tap reports a double tap and resets the state for
                                // the next pair.
                                listener.lastTime = 0;
                                listener.onWhDoubleClick(null,holder.getAdapterPosition());
                            }else {
                                // A later tap that arrives while lastTime is still set reports a
                                // single tap and clears lastTime, so the posted check then does
                                // nothing.
                                if (listener.lastTime > 0) {
                                    listener.lastTime = 0;
                                    whClickListener.onWhClick(null, holder.getAdapterPosition());
                                }
                            }
                        }
                    }else{
                        //仅单击
                        whClickListener.onWhClick(null, holder.getAdapterPosition());
                    }
                }

            }
        });


        // An empty publish time clears the date instead of formatting it.
        if (!TextUtils.isEmpty(item.getPublish_time())) {
            holder.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(item.getPublish_time(), true));
        } else {
            holder.setText(R.id.tvDate, "");
        }


        // Counts are written as plain numbers even when they are zero, so 0 shows as 0 in this row
        // type.
        holder.setText(R.id.tvNumThumb, item.getEntity_statistic().getThumb_up() + "");
        tvCommentCount.setText(item.getEntity_statistic().getComment() + "");

        // Type 2 and unlisted types leave flBottomTopic and rlThumps as a recycled view had them.
        // Type 1 shows the title from its sixth character on, so a five-character title becomes
        // empty and a shorter one is shown in full. Type 3 shows the full title.
        switch (item.getEntity_type()) {
            case 2:
                break;
            case 1:
                if (item.getEntity_title().length()>=5) {
                    ((TextView)holder.getView(R.id.tvTitleName)).setText(item.getEntity_title().substring(5,item.getEntity_title().length()));
                } else {
                    holder.setText(R.id.tvTitleName, item.getEntity_title());
                }
                flBottomTopic.setVisibility(View.GONE);
                rlThumps.setVisibility(View.VISIBLE);
                break;
            case 3:
                flBottomTopic.setVisibility(View.VISIBLE);
                rlThumps.setVisibility(View.GONE);
                holder.setText(R.id.tvTitleName, item.getEntity_title());
                break;
        }

        // The cover shows the first photo unstyled, over the bg_place_color placeholder and with
        // no transforms; with no photos it is hidden.
        if (item.getEntity_photos().size() > 0) {
            ivContent.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithSizeAndTransforms(mContext, item.getEntity_photos()
                    .get(0), ivContent, R.drawable.bg_place_color,
            new BitmapTransformation[0]);
        } else {
            ivContent.setVisibility(View.GONE);
        }
        // The poster's name is set last, after every other field in the row.
        holder.setText(R.id.tvName, item.getEntity_user_info().getUser_name());

    }
}
