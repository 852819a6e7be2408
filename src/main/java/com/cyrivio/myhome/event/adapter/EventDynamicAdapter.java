/*
 * Binds the item list of an event page and can also build the same post cards outside a
 * RecyclerView. convert picks a branch from the holder's view type. Image and video posts share
 * the header, praise and count binding, then split into an image banner or an inline video player.
 * Detail, tip, "look more" and customer-service rows only get text and click targets.
 * buildDynamicView inflates post cards straight into the activity's eventDynamic container and
 * uses setVideoScrollItem for video cards. Those cards report clicks through
 * OnDynamicActionListener, while both paths share the adapter's praise and photo listeners and the
 * static WhApplication.bFirstPraiseGuide flag.
 */
package com.cyrivio.myhome.event.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dueeeke.videoplayer.controller.StandardVideoController;
import com.dueeeke.videoplayer.listener.WhCallback;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.GoodsBannerViewFactory;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.event.bean.EventSingleAdapterBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.AvatarLayoutHelper;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ContentStyleHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.transform.CircleCropTransform;
import com.cyrivio.myhome.view.ContentTextView;
import com.cyrivio.myhome.view.DrawableCenterTextView;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseMultiItemQuickAdapter picks each row's layout from the bean's item type. convert then reads
 * holder.getItemViewType and needs a branch for every type registered in the constructor; a
 * registered type without a branch is inflated but left unbound.
 */
public class EventDynamicAdapter extends BaseMultiItemQuickAdapter<EventSingleAdapterBean, BaseViewHolder> {
    /**
     * Optional, and null-checked at every use. The video controller's praise callback and a banner
     * double tap in buildDynamicView call it, each passing the position that the callback itself
     * receives.
     */
    private WhCallback.OnPraiseListener praiseListener;
    /**
     * Optional; while it is null, taps on banner images do nothing. It receives the tapped
     * ImageView, the callback's position, the full image list, the banner's hash code and a
     * SharePicInfo built from the poster's avatar, name and entity id.
     */
    private LifeFeedAdapter.ImageClickListener photoClickListener;

    /**
     * The callbacks read this field when they fire, not when they are bound, so views bound
     * earlier also reach a listener set later.
     */
    public void setOnPraiseListener(WhCallback.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }
    public void setOnImageClickListener(LifeFeedAdapter.ImageClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public EventDynamicAdapter(List<EventSingleAdapterBean> data) {
        super(data);
        // These view types map to layouts and must match the getItemViewType checks in the
        // bind method.
        addItemType(EventSingleAdapterBean.SHOW, R.layout.item_dynamic);
        addItemType(EventSingleAdapterBean.SHOW_VIDEO, R.layout.item_recy_dy_video);
        addItemType(EventSingleAdapterBean.ACTIVE_DETAIL, R.layout.item_recy_event_detail);
        addItemType(EventSingleAdapterBean.ACTIVE_TIP, R.layout.item_recy_event_tips);
        addItemType(EventSingleAdapterBean.IM_SERVICE, R.layout.item_recy_event_go_sevice_im);
        addItemType(EventSingleAdapterBean.LOOK_MORE_DYNAMIC, R.layout.recy_item_lookmore_good_dynamic);
    }

    @Override
    protected void convert(BaseViewHolder holder, EventSingleAdapterBean item) {
        // Both post types share this binding block. The video branch returns further down, so only
        // SHOW reaches the banner section.
        if (holder.getItemViewType() == EventSingleAdapterBean.SHOW||holder.getItemViewType() == EventSingleAdapterBean.SHOW_VIDEO) {
            final CommentListBean.Data data = item.getDynamics();

            TextView tvHot = holder.getView(R.id.tvHot);
            TextView tvName = holder.getView(R.id.tvName);
            TextView goItemUserIm = holder.getView(R.id.goItemUserIm);
            // Views registered with addOnClickListener send their clicks to the adapter's
            // item-child click listener. The host screen tells the IM button, praise icon, praise
            // count and comment icon apart by view id.
            holder.addOnClickListener(new int[]{R.id.goItemUserIm});
            // getView returns null when the inflated layout lacks the id, and this check covers
            // that case. The button is shown only for posts where isBindDynamic is true.
            if(goItemUserIm!=null){
                String start = data.getPublish_time();
                String end = data.getEntity_extra().getActivity_begin_time();
                if(data.isBindDynamic()){
                    goItemUserIm.setVisibility(View.VISIBLE);
                }else {
                    goItemUserIm.setVisibility(View.GONE);
                }
            }
            LMBanners banner = holder.getView(R.id.banner);
            ImageView ivHead = holder.getView(R.id.ivHead);
            ImageView ivPraise = holder.getView(R.id.ivPraise);
            TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
            TextView tvSign = holder.getView(R.id.tvSign);
            TextView tvDate = holder.getView(R.id.tvDate);
            RelativeLayout rlThumps = holder.getView(R.id.rlThumps);
            ContentTextView contentTextView = holder.getView(R.id.tvContent);
            View ivFollwBadge = holder.getView(R.id.ivAttention);
            // The follow badge and follow button are hidden for every post bound here, whatever
            // the data says.
            ivFollwBadge.setVisibility(View.GONE);
            DrawableCenterTextView btnItemFollow = holder.getView(R.id.btnItemFollow);
            btnItemFollow.setVisibility(View.GONE);
            holder.addOnClickListener(new int[]{R.id.ivPraise});
            holder.addOnClickListener(new int[]{R.id.tvPraiseCount});
            holder.addOnClickListener(new int[]{R.id.ivComment});
            // Appending "" makes a null user name display as the text "null" rather than passing
            // null to setText.
            holder.setText(R.id.tvName,data.getEntity_user_info().getUser_name()+"");
            TextView hplevel = holder.getView(R.id.tvItemHPLevel);
            // The else branch clears the date on a recycled holder, so a post without a publish
            // time never keeps the previous row's date.
            if(!TextUtils.isEmpty(data.getPublish_time())){
                tvDate.setText(TimeFormatUtils.formatRelativeDate(data.getPublish_time(),true));
            }else{
                tvDate.setText("");
            }
            // A signature of 13 or more characters is cut to its first 13 characters plus "..".
            // For example, a 20-character signature shows 13 characters and two dots, a
            // 13-character one also gets the dots, and a 12-character one shows in full.
            if(ValidationUtils.isNotNullOrPlaceholder(data.getEntity_user_info().getSigniture())){
                if(data.getEntity_user_info().getSigniture().length()>=13){
                    tvSign.setText(data.getEntity_user_info().getSigniture().substring(0,13)+"..");
                }else{
                    tvSign.setText(data.getEntity_user_info().getSigniture());
                }
                tvSign.setVisibility(View.VISIBLE);
                // The cast requires tvSign to sit in a RelativeLayout. The margins of 10dp left,
                // 5dp top, 50dp right and 1dp bottom are converted to pixels for the current
                // screen density.
                RelativeLayout.LayoutParams tvSignLayoutParams = (RelativeLayout.LayoutParams) tvSign.getLayoutParams();
                tvSignLayoutParams.setMargins(DensityUtil.dpToPx(mContext,10), DensityUtil.dpToPx(mContext, 5), DensityUtil.dpToPx(mContext,50), DensityUtil.dpToPx(mContext,1));
                // alignWithHead receives false when a signature line is shown and true when it is
                // hidden, which sets how the name and level views are placed beside the avatar.
                AvatarLayoutHelper.alignWithHead(tvName,false,mContext,hplevel);
            }else{
                AvatarLayoutHelper.alignWithHead(tvName,true,mContext,hplevel);
                tvSign.setVisibility(View.GONE);
            }

            // The avatar, name and signature all open the poster's homepage. The id is passed in
            // string form through + "".
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
                }
            });

            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
                }
            });
            tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityNavigator.openHomepageById(mContext, data.getEntity_user_info().getId() + "");
                }
            });
            ContentStyleHelper.setContentIconPlaceholder(holder.getView(R.id.ivItemFollowBadge),data.getEntity_user_info().getBrandLevel(),data.getEntity_user_info().getUser_type());
            // The avatar loads through Glide with a circle-crop transform.
            GlideImageLoader.loadImageWithTransforms(mContext,
                    data.getEntity_user_info().getUser_photo_url(),
                    ivHead,
                    new BitmapTransformation[]{new CircleCropTransform(mContext)});

            // Only is_thumbed == 0 shows the unselected praise icon; any other value shows the
            // selected one.
            if (data.getIs_thumbed() == 0) {
                ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
            } else {
                ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
            }
            // A zero count shows as empty text instead of "0". A missing statistics object clears
            // both counts, so a recycled holder never keeps another post's numbers.
            if (data.getEntity_statistic() != null) {
                if (data.getEntity_statistic().getThumb_up() != 0) {
                    holder.setText(R.id.tvPraiseCount, data.getEntity_statistic().getThumb_up() + "");
                } else {
                    holder.setText(R.id.tvPraiseCount, "");
                }
                if (data.getEntity_statistic().getComment() != 0) {

                    tvCommentCount.setText(data.getEntity_statistic().getComment() + "");
                } else {
                    tvCommentCount.setText("");
                }
            } else {
                holder.setText(R.id.tvPraiseCount, "");
                tvCommentCount.setText("");
            }


            // For video posts this binds the player and hides the banner if the layout has one. It
            // then re-anchors the praise row below the player: full width, a fixed 50dp height and
            // 15dp side margins. The return ends binding here for video posts.
            if(holder.getItemViewType() == EventSingleAdapterBean.SHOW_VIDEO){
                setVideoItem(holder,data);
                if(banner!=null){
                    banner.setVisibility(View.GONE);
                }
                RelativeLayout rlThumps1 = holder.getView(R.id.rlThumps);
                RelativeLayout.LayoutParams rlThumpsParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dpToPx(mContext, 50));
                rlThumpsParams.addRule(RelativeLayout.BELOW,R.id.ijkVideo);
                rlThumpsParams.setMargins(
                        DensityUtil.dpToPx(mContext, 15), 0,
                        DensityUtil.dpToPx(mContext, 15),0);
                rlThumps1.setLayoutParams(rlThumpsParams);
                return;
            }

            if (holder.getItemViewType() == EventSingleAdapterBean.SHOW) {

                // One params object places the banner. With no post text it sits below the avatar
                // with a 12dp top gap; with text it sits below the text with an 8dp gap.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (TextUtils.isEmpty(data.getEntity_brief())) {
                    params.addRule(RelativeLayout.BELOW, R.id.ivHead);
                    params.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
                    contentTextView.setVisibility(View.GONE);
                } else {
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setContent(data.getRelatedData(),data.getFromList(),data.getEntity_brief(),null,null,null);
                    // The inner text view is registered for child clicks only in this branch,
                    // where text is present.
                    holder.addOnClickListener(new int[]{R.id.tvContentInner});

                    params.addRule(RelativeLayout.BELOW, R.id.tvContent);
                    params.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
                }

                //调整指示器


                banner.setVisibility(View.VISIBLE);
                // The banner is set as a manual, non-looping pager: no auto play, a scroll
                // duration of 500, a 6 by 6 indicator and the guide turned off.
                banner.setIndicatorBottomPadding(6);
                banner.setGuide(false);
                //判断是否循环
                banner.setCanLoop(false);
                //判断是否自动滚动
                banner.setAutoPlay(false);
                banner.setScrollDurtion(500);

                banner.setIndicatorSize(6, 6);

                banner.setLayoutParams(params);


                // A new list is built on every bind. Each entry pairs a thumbnail URL with image
                // style 1 and the original URL with its style suffix stripped. The same list
                // object goes to the banner and to the photo listener, so their positions line up.
                List<ImageInfo> ninePictures = new ArrayList<>();


                // A null or empty photo list hides the banner, so text-only posts show no image
                // area.
                if (data.getEntity_photos() != null && data.getEntity_photos().size() > 0) {
                    for (String photo : data.getEntity_photos()) {
                        ImageInfo imageInfo = new ImageInfo();
                        String piciMedium = ImageUrlUtils.applyImageStyle(photo, 1);
                        String originPic = ImageUrlUtils.stripStyleSuffix(photo);
                        imageInfo.setThumbnailUrl(piciMedium);
                        imageInfo.setBigImageUrl(originPic);
                        ninePictures.add(imageInfo);
                    }

                    // The click callback captures data, ninePictures and banner. Its position
                    // argument comes from the banner factory, not from the adapter.
                    banner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhClickListener() {
                        @Override
                        public void onWhClick(View v, int position) {
                            if (photoClickListener != null) {
                                SharePicInfo sharePicInfo = new SharePicInfo(data.getEntity_user_info().getUser_photo_url(), data.getEntity_user_info().getUser_name(), data.getEntity_id());
                                photoClickListener.onImageClick((ImageView) v, position, ninePictures, banner.hashCode(),sharePicInfo);
                            }
                        }
                    }), ninePictures, new LMBanners.OnPositionListener() {
                        @Override
                        public void onPosition(int position) {

                        }
                    });
                    // The praise guide is gated by a static flag shared across the process. The
                    // flag is cleared before the guide starts, so items checked afterwards see
                    // false. Only posts with photos reach this check.
                    if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
                        WhApplication.bFirstPraiseGuide = false;
                        banner.startPraiseGuide();
                    }
                    // The indicator is made visible only when the banner holds more than one item.
                    // Three photos show it; one photo leaves its visibility as it was.
                    if(banner.getData()!=null&&banner.getData().size()>1){
                        banner.getTvIndicator().setVisibility(View.VISIBLE);
                    }
                } else {
                    banner.setVisibility(View.GONE);
                }
            }
        }else if (holder.getItemViewType() == EventSingleAdapterBean.ACTIVE_DETAIL) {
            // The detail text is set only when it is non-empty. The goDetail view is registered
            // for child clicks either way.
            if(!TextUtils.isEmpty(item.getDetailStr())){
                holder.setText(R.id.tvDetailContent,item.getDetailStr());
            }
            holder.addOnClickListener(new int[]{R.id.goDetail});
        }else if (holder.getItemViewType() == EventSingleAdapterBean.ACTIVE_TIP) {
            // The tip text view is null-checked, so a layout without tvTipContent still gets its
            // click target.
            holder.addOnClickListener(new int[]{R.id.goDetailTip});
            if(!TextUtils.isEmpty(item.getTipStr())){
                TextView textView = holder.getView(R.id.tvTipContent);
                if(textView!=null){
                    textView.setText(item.getTipStr());
                }

            }
        }else if (holder.getItemViewType() == EventSingleAdapterBean.LOOK_MORE_DYNAMIC) {
            // The label embeds the count from getJoyful().getExperience_show(), so this item type
            // needs a non-null getJoyful().
            holder.setText(R.id.tvMoreCount, "查看 "+item.getJoyful().getExperience_show()+" 条体验秀");
            holder.addOnClickListener(new int[]{R.id.lookMoreView});
        }else if (holder.getItemViewType() == EventSingleAdapterBean.IM_SERVICE) {
            // The customer-service name and avatar come from values stored with SpUtils2 under
            // "csusername" and "csavatar", each defaulting to an empty string. An empty value
            // skips the image load or the text, and the view keeps what it already shows.
            String username = (String) SpUtils2.getValue(mContext, "csusername", "");
            String icon_url = (String) SpUtils2.getValue(mContext, "csavatar", "");
            if(!TextUtils.isEmpty(icon_url)){
                GlideImageLoader.loadImageWithTransforms(mContext, icon_url, (ImageView) holder.getView(R.id.ivSeviceIm),new BitmapTransformation[]{new CircleCropTransform(mContext)});
            }
            if(!TextUtils.isEmpty(username)){
                // The label is a fixed prefix followed by the stored username.
                holder.setText(R.id.tvSeviceIm,"有问题，就找"+username);
            }
        }
    }

    /**
     * Sets up the IjkVideoView and a new StandardVideoController for a RecyclerView holder;
     * convert calls it for SHOW_VIDEO. Because each bind creates its own controller, its callbacks
     * capture this bind's data and position.
     */
    private void setVideoItem(final BaseViewHolder holder, final CommentListBean.Data data) {


        ContentTextView contentTextView = holder.getView(R.id.tvContent);


        // A missing video object is replaced with an empty Video, so the URL and size reads below
        // never dereference null.
        CommentListBean.Video video = data.getVideo();
        if (video == null) {
            video = new CommentListBean.Video();
        }
        String videoUrl = video.getVideo_url();

        IjkVideoView ijkVideoView = holder.getView(R.id.ijkVideo);
        ijkVideoView.setVisibility(View.VISIBLE);

        // The player takes the full screen width and keeps the video's aspect ratio, capped at a
        // square. On a 1080-pixel-wide screen, a 1280-wide, 720-high video gives (720/1280)*1080 =
        // 607.5, truncated to 607. A 720-wide, 1280-high video gives 1920, capped to 1080. A width
        // of 0 with a positive height makes the float division infinite; the int cast yields
        // Integer.MAX_VALUE and the cap brings it back to 1080. Zero by zero gives NaN, which
        // casts to a height of 0.
        int widthPixels=mContext.getResources().getDisplayMetrics().widthPixels;
        int height = (int)((video.getHeight()/(float)video.getWidth())*widthPixels);
        if(height>=widthPixels){
            height =widthPixels;
        }
        RelativeLayout.LayoutParams ijkVideoViewParams = new RelativeLayout.LayoutParams(widthPixels,height);
        // This rule and margin are provisional. The brief-text branch below sets the BELOW rule
        // and the top margin again before the params are applied.
        ijkVideoViewParams.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        ijkVideoViewParams.addRule(RelativeLayout.BELOW, R.id.tvContent);

        StandardVideoController controller = new StandardVideoController(mContext);

        controller.setInList(true);


        // The cover uses the first photo, so the photo list must be non-null. An empty list leaves
        // the thumbnail unloaded. Status 4 or 2 strips the style suffix before loading; any other
        // status loads the URL as given. Both pass android.R.color.darker_gray and a center crop.
        if (data.getEntity_photos().size() > 0) {
            if(data.getStatus()==4||data.getStatus()==2){
                String url = ImageUrlUtils.stripStyleSuffix(data.getEntity_photos().get(0));
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, url, controller.getThumb(), android.R.color.darker_gray,new BitmapTransformation[]{new CenterCrop(mContext)} );
            }else {
                GlideImageLoader.loadImageWithSizeAndTransforms(mContext, data.getEntity_photos().get(0), controller.getThumb(), android.R.color.darker_gray,new BitmapTransformation[]{new CenterCrop(mContext)} );
            }
        }
        // The builder chain is wrapped so a failure is reported with the method name and binding
        // continues. The tag, cache mode, layout and listeners below are applied even if setup
        // threw.
        try {
            ijkVideoView.autoRotate()
                    .useIjkMediaPlayer()
                    .addToPlayerManager()
                    .setUrl(videoUrl)
                    .setTitle("测试视频播放")
                    .setVideoController(controller);
            ijkVideoView.setCurrentState(IjkVideoView.STATE_IDLE);
        }catch (Exception e){
            ErrorReporter.reportWithTag("catch",e,"setVideoItem");
        }
        // The view is tagged with the holder's adapter position at bind time. During pending
        // adapter updates that value can be RecyclerView.NO_POSITION (-1).
        ijkVideoView.setTag(holder.getAdapterPosition());
        // getCache() == 1 turns caching off and the DXVA option on. Any other value, including 0,
        // does the opposite.
        if(data.getCache()==1){
            ijkVideoView.setCache(false);
            ijkVideoView.setDXVA(true);
        }else {
            ijkVideoView.setCache(true);
            ijkVideoView.setDXVA(false);
        }


        // Same rule as the banner in convert. With no text the player goes below the avatar with a
        // 12dp top margin; with text it goes below the text with an 8dp margin.
        if (TextUtils.isEmpty(data.getEntity_brief())) {
            ijkVideoViewParams.addRule(RelativeLayout.BELOW, R.id.ivHead);
            ijkVideoViewParams.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setContent(data.getRelatedData(),data.getFromList(),data.getEntity_brief(),null,null,null);
            holder.addOnClickListener(new int[]{R.id.tvContentInner});
            ijkVideoViewParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            ijkVideoViewParams.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        }
        ijkVideoView.setLayoutParams(ijkVideoViewParams);


        // The praise callback passes its own position argument to praiseListener. The listener
        // runs whether or not the user is logged in, but startPraiseMore runs only for logged-in
        // users.
        controller.setAdapterPosition(holder.getAdapterPosition());
        final StandardVideoController controllerRef = controller;
        controller.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }

                if(AppSettingsHelper.isLoggedIn()){
                    controllerRef.startPraiseMore();
                }
            }
        });
        // Controller clicks are only logged.
        controller.setOnWhClickListener(new WhCallback.OnWhClickListener() {
            @Override
            public void onWhClick(View v, int position) {
                LogUtil.info("onWhClick");
            }
        });

        // Same flag-gated praise guide as the banner path, started here on the video controller.
        if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
            WhApplication.bFirstPraiseGuide = false;
            controller.startPraiseGuide();
        }
    }


    /**
     * Video counterpart for cards built by buildDynamicView. It uses the same sizing, cover,
     * player and cache setup as setVideoItem, but takes an explicit Activity and position because
     * there is no holder. Inner-text clicks and praise events go to dynamicActionListener.
     */
    private void setVideoScrollItem(final Activity activity, final ViewGroup group, final CommentListBean.Data data, final int position) {
        ContentTextView contentTextView = group.findViewById(R.id.tvContent);
        CommentListBean.Video video = data.getVideo();
        if (video == null) {
            video = new CommentListBean.Video();
        }
        String videoUrl = video.getVideo_url();
        IjkVideoView ijkVideoView = group.findViewById(R.id.ijkVideo);
        ijkVideoView.setVisibility(View.VISIBLE);
        // Without a holder there is no child-click dispatch, so the inner text gets a direct
        // listener. That listener is attached only if dynamicActionListener is already set, and
        // the video layout must contain tvContentInner.
        View tvContentInner = group.findViewById(R.id.tvContentInner);
        if(dynamicActionListener!=null){
            tvContentInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicActionListener.onItemViewClick(data,view,position,group);
                }
            });
        }


        // Same width and square cap as setVideoItem. A 1080-pixel screen and a 640-wide, 480-high
        // video give (480/640)*1080 = 810 pixels.
        int widthPixels=activity.getResources().getDisplayMetrics().widthPixels;
        int height = (int)((video.getHeight()/(float)video.getWidth())*widthPixels);
        if(height>=widthPixels){
            height =widthPixels;
        }
        RelativeLayout.LayoutParams ijkVideoViewParams = new RelativeLayout.LayoutParams(widthPixels,height);
        ijkVideoViewParams.setMargins(0, DensityUtil.dpToPx(activity, 8), 0, 0);
        ijkVideoViewParams.addRule(RelativeLayout.BELOW, R.id.tvContent);

        StandardVideoController controller = new StandardVideoController(activity);
        controller.setInList(true);

        if (data.getEntity_photos().size() > 0) {
            if(data.getStatus()==4||data.getStatus()==2){
                String url = ImageUrlUtils.stripStyleSuffix(data.getEntity_photos().get(0));
                GlideImageLoader.loadImageWithSizeAndTransforms(activity, url, controller.getThumb(), android.R.color.darker_gray,new BitmapTransformation[]{new CenterCrop(activity)} );

            }else {
                GlideImageLoader.loadImageWithSizeAndTransforms(activity, data.getEntity_photos().get(0), controller.getThumb(), android.R.color.darker_gray,new BitmapTransformation[]{new CenterCrop(activity)} );
            }
        }
        try {
            ijkVideoView.autoRotate()
                    .useIjkMediaPlayer()
                    .addToPlayerManager()
                    .setUrl(videoUrl)
                    .setTitle("测试视频播放")
                    .setVideoController(controller);
            ijkVideoView.setCurrentState(IjkVideoView.STATE_IDLE);
        }catch (Exception e){
            ErrorReporter.reportWithTag("catch",e,"setVideoScrollItem");
        }

        // The player is tagged with the caller-supplied position, not an adapter position.
        ijkVideoView.setTag(position);

        if(data.getCache()==1){
            ijkVideoView.setCache(false);
            ijkVideoView.setDXVA(true);
        }else {
            ijkVideoView.setCache(true);
            ijkVideoView.setDXVA(false);
        }


        // No child-click registration here; the direct listener attached above covers
        // tvContentInner.
        if (TextUtils.isEmpty(data.getEntity_brief())) {
            ijkVideoViewParams.addRule(RelativeLayout.BELOW, R.id.ivHead);
            ijkVideoViewParams.setMargins(0, DensityUtil.dpToPx(activity, 12), 0, 0);
            contentTextView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setContent(data.getRelatedData(),data.getFromList(),data.getEntity_brief(),null,null,null);
            ijkVideoViewParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            ijkVideoViewParams.setMargins(0, DensityUtil.dpToPx(activity, 8), 0, 0);
        }

        ijkVideoView.setLayoutParams(ijkVideoViewParams);


        controller.setAdapterPosition(position);
        final StandardVideoController controllerRef = controller;
        // The onPraise parameter shadows the method's position, so praiseListener and
        // onItemPraised receive whatever value the controller passes. The group given to
        // onItemPraised is the inflated card.
        controller.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int position) {
                if (praiseListener != null) {
                    praiseListener.onPraise(position);
                }
                if(dynamicActionListener!=null){
                    dynamicActionListener.onItemPraised(data,position,group);
                }
                if(AppSettingsHelper.isLoggedIn()){
                    controllerRef.startPraiseMore();
                }
            }
        });
        controller.setOnWhClickListener(new WhCallback.OnWhClickListener() {
            @Override
            public void onWhClick(View v, int position) {
                LogUtil.info("onWhClick");
            }
        });

        if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
            WhApplication.bFirstPraiseGuide = false;
            controller.startPraiseGuide();
        }

    }


    /**
     * buildDynamicView and setVideoScrollItem attach their click listeners only if this field is
     * non-null at build time. Praise callbacks read it only when they fire.
     */
    private EventDynamicAdapter.OnDynamicActionListener dynamicActionListener;

    public void setOnDynamicActionListener(EventDynamicAdapter.OnDynamicActionListener dynamicActionListener) {
        this.dynamicActionListener = dynamicActionListener;
    }


    /**
     * Inflates one post card into the activity's eventDynamic container and returns it. The card
     * is appended right away, optionally followed by a divider, so several calls stack the cards
     * in call order. isVideo selects the video layout and setVideoScrollItem; otherwise the image
     * layout and banner are used. position reaches the listener callbacks unchanged.
     */
    public ViewGroup buildDynamicView(final Activity activity, boolean isVideo, final CommentListBean.Data data, final int position, boolean showBottomLine) {
        final ViewGroup group = activity.findViewById(R.id.eventDynamic);
        // Inflating with a null parent ignores the layout_ attributes on the layout's root.
        // addView then gives the card the container's default layout params.
        final ViewGroup viewGroup = (isVideo)? (ViewGroup) activity.getLayoutInflater().inflate(R.layout.item_recy_dy_video,null):(ViewGroup) activity.getLayoutInflater().inflate(R.layout.item_dynamic,null);
        group.addView(viewGroup);
        // The -1 width is MATCH_PARENT, and the divider is 0.5dp high. Using LinearLayout params
        // assumes eventDynamic is a LinearLayout. The divider is added after the card, so it
        // follows the card in the container.
        View bline = new View(activity);
        LinearLayout.LayoutParams weiqdLayoutParams = new LinearLayout.LayoutParams(
                -1, DensityUtil.dpToPx(activity, 0.5f));
        if(showBottomLine){
            bline.setLayoutParams(weiqdLayoutParams);
            bline.setBackgroundColor(ContextCompat.getColor(activity, R.color.line_channle2));
            group.addView(bline);
        }
        TextView tvHot = viewGroup.findViewById(R.id.tvHot);
        TextView tvName = viewGroup.findViewById(R.id.tvName);
        TextView goItemUserIm = viewGroup.findViewById(R.id.goItemUserIm);

        // Same isBindDynamic rule as in convert.
        if(goItemUserIm!=null){
            String start = data.getPublish_time();
            String end = data.getEntity_extra().getActivity_begin_time();
            if(data.isBindDynamic()){
                goItemUserIm.setVisibility(View.VISIBLE);
            }else {
                goItemUserIm.setVisibility(View.GONE);
            }
        }
        LMBanners banner = viewGroup.findViewById(R.id.banner);
        ImageView ivHead = viewGroup.findViewById(R.id.ivHead);
        ImageView ivPraise = viewGroup.findViewById(R.id.ivPraise);
        TextView tvCommentCount = viewGroup.findViewById(R.id.tvCommentCount);
        TextView tvSign = viewGroup.findViewById(R.id.tvSign);
        TextView tvPraiseCount = viewGroup.findViewById(R.id.tvPraiseCount);
        View ivComment = viewGroup.findViewById(R.id.ivComment);
        View tvContentInner = viewGroup.findViewById(R.id.tvContentInner);

        TextView tvDate = viewGroup.findViewById(R.id.tvDate);
        RelativeLayout rlThumps = viewGroup.findViewById(R.id.rlThumps);
        ContentTextView contentTextView = viewGroup.findViewById(R.id.tvContent);

        DrawableCenterTextView btnItemFollow = viewGroup.findViewById(R.id.btnItemFollow);
        btnItemFollow.setVisibility(View.GONE);
        // Each action view reports to dynamicActionListener along with the clicked view, so the
        // listener tells praise, count, comment, text and IM taps apart by id. When a listener is
        // set, all five views must exist in the inflated layout.
        if(dynamicActionListener!=null){
            ivPraise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicActionListener.onItemViewClick(data,view,position,viewGroup);
                }
            });
            tvPraiseCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicActionListener.onItemViewClick(data,view,position,viewGroup);
                }
            });
            ivComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicActionListener.onItemViewClick(data,view,position,viewGroup);
                }
            });
            tvContentInner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicActionListener.onItemViewClick(data,view,position,viewGroup);
                }
            });
            goItemUserIm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dynamicActionListener.onItemViewClick(data,view,position,viewGroup);
                }
            });
        }
        // As in convert, + "" turns a null name into the text "null".
        tvName.setText(data.getEntity_user_info().getUser_name()+"");
        TextView hplevel = viewGroup.findViewById(R.id.tvItemHPLevel);
    // The card is freshly inflated, so an empty publish time leaves the date as the layout defines
    // it.
    if(!TextUtils.isEmpty(data.getPublish_time())){
            tvDate.setText(TimeFormatUtils.formatRelativeDate(data.getPublish_time(),true));
        }
        // Same 13-character cut as convert: a 16-character signature shows its first 13 characters
        // followed by "..".
        if(ValidationUtils.isNotNullOrPlaceholder(data.getEntity_user_info().getSigniture())){
            if(data.getEntity_user_info().getSigniture().length()>=13){
                tvSign.setText(data.getEntity_user_info().getSigniture().substring(0,13)+"..");
            }else{
                tvSign.setText(data.getEntity_user_info().getSigniture());
            }
            tvSign.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams tvSignLayoutParams = (RelativeLayout.LayoutParams) tvSign.getLayoutParams();
            tvSignLayoutParams.setMargins(DensityUtil.dpToPx(activity,10), DensityUtil.dpToPx(activity, 5), DensityUtil.dpToPx(activity,50), DensityUtil.dpToPx(activity,1));
            AvatarLayoutHelper.alignWithHead(tvName,false,activity,hplevel);
        }else{
            AvatarLayoutHelper.alignWithHead(tvName,true,activity,hplevel);
            tvSign.setVisibility(View.GONE);
        }

        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openHomepageById(activity, data.getEntity_user_info().getId() + "");
            }
        });

        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openHomepageById(activity, data.getEntity_user_info().getId() + "");
            }
        });
        tvSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openHomepageById(activity, data.getEntity_user_info().getId() + "");
            }
        });
        // Here the badge uses clearContentIcon, where convert uses setContentIconPlaceholder, with
        // the same brand-level and user-type arguments.
        ContentStyleHelper.clearContentIcon(viewGroup.findViewById(R.id.ivItemFollowBadge),data.getEntity_user_info().getBrandLevel(),data.getEntity_user_info().getUser_type());
        GlideImageLoader.loadImageWithTransforms(activity,
                data.getEntity_user_info().getUser_photo_url(),
                ivHead,
                new BitmapTransformation[]{new CircleCropTransform(activity)});

        // Same praise icon and count rules as convert: any non-zero is_thumbed selects the filled
        // icon, and a zero count shows as empty text.
        if (data.getIs_thumbed() == 0) {
            ivPraise.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.content_ic_praise));
        } else {
            ivPraise.setImageDrawable(ContextCompat.getDrawable(activity, R.mipmap.content_ic_praise_sel));
        }
            if (data.getEntity_statistic() != null) {
                if (data.getEntity_statistic().getThumb_up() != 0) {
                    tvPraiseCount.setText(data.getEntity_statistic().getThumb_up() + "");
                } else {
                    tvPraiseCount.setText("");
                }
                if (data.getEntity_statistic().getComment() != 0) {

                    tvCommentCount.setText(data.getEntity_statistic().getComment() + "");
                } else {
                    tvCommentCount.setText("");
                }
            } else {
                tvPraiseCount.setText("");
                tvCommentCount.setText("");
            }


            // Video cards hand off to setVideoScrollItem and hide any banner. Image cards set up
            // the banner as convert does, but with a listener that also handles double taps.
            if(isVideo){
                setVideoScrollItem(activity,viewGroup,data,position);
                if(banner!=null){
                    banner.setVisibility(View.GONE);
                }
            }else{

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (TextUtils.isEmpty(data.getEntity_brief())) {
                    params.addRule(RelativeLayout.BELOW, R.id.ivHead);
                    params.setMargins(0, DensityUtil.dpToPx(activity, 12), 0, 0);
                    contentTextView.setVisibility(View.GONE);
                } else {
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setContent(data.getRelatedData(),data.getFromList(),data.getEntity_brief(),null,null,null);

                    params.addRule(RelativeLayout.BELOW, R.id.tvContent);
                    params.setMargins(0, DensityUtil.dpToPx(activity, 8), 0, 0);
                }

                //调整指示器


                banner.setVisibility(View.VISIBLE);
                banner.setIndicatorBottomPadding(6);
                banner.setGuide(false);
                //判断是否循环
                banner.setCanLoop(false);
                //判断是否自动滚动
                banner.setAutoPlay(false);
                banner.setScrollDurtion(500);

                banner.setIndicatorSize(6, 6);

                banner.setLayoutParams(params);


                List<ImageInfo> ninePictures = new ArrayList<>();


                // Photo URLs become pairs of a styled thumbnail and the unstyled original. A null
                // or empty list hides the banner.
                if (data.getEntity_photos() != null && data.getEntity_photos().size() > 0) {
                    for (String photo : data.getEntity_photos()) {
                        ImageInfo imageInfo = new ImageInfo();
                        String piciMedium = ImageUrlUtils.applyImageStyle(photo, 1);
                        String originPic = ImageUrlUtils.stripStyleSuffix(photo);
                        imageInfo.setThumbnailUrl(piciMedium);
                        imageInfo.setBigImageUrl(originPic);
                        ninePictures.add(imageInfo);
                    }

                    // A single tap opens the image through photoClickListener. A double tap
                    // praises the post unless getCache() is 1. The callback's position parameter
                    // shadows the card's position, so praiseListener and onItemPraised receive the
                    // banner's value, while viewGroup identifies the card.
                    banner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhDoubleClickListener() {
                        @Override
                        public void onWhClick(View v, int position) {
                            if (photoClickListener != null) {
                                SharePicInfo sharePicInfo = new SharePicInfo(data.getEntity_user_info().getUser_photo_url(), data.getEntity_user_info().getUser_name(), data.getEntity_id());
                                photoClickListener.onImageClick((ImageView) v, position, ninePictures, banner.hashCode(),sharePicInfo);
                            }
                        }

                        @Override
                        public void onWhDoubleClick(View v, int position) {
                            if(data.getCache()==1){
                                return;
                            }
                            if (praiseListener != null) {
                                praiseListener.onPraise(position);
                            }
                            if(dynamicActionListener!=null){
                                dynamicActionListener.onItemPraised(data,position,viewGroup);
                            }
                            // The listeners are called regardless of login state; only the
                            // banner's praise effect requires a logged-in user.
                            if(AppSettingsHelper.isLoggedIn()){
                                banner.startPraiseMore();
                            }
                        }
                    }), ninePictures, new LMBanners.OnPositionListener() {
                        @Override
                        public void onPosition(int position) {

                        }
                    });
                    // The shared flag is cleared here without starting a guide on this banner.
                    // Items that check the flag later will not start the guide either.
                    if (WhApplication.bFirstPraiseGuide && AppSettingsHelper.isPraiseGuideEnabled()) {
                        WhApplication.bFirstPraiseGuide = false;
                    }
                } else {
                    banner.setVisibility(View.GONE);
                }
            }

        // The returned card is already attached to eventDynamic. Adding it to another parent would
        // make Android throw IllegalStateException.
        return viewGroup;
    }

    /**
     * Callback for cards built by buildDynamicView, which have no RecyclerView child-click
     * dispatch. onItemViewClick carries the post, the tapped view, the caller's position and the
     * card's root. onItemPraised fires from the video controller's praise and from banner double
     * taps, with the position those callbacks pass.
     */
    public interface OnDynamicActionListener {
        void onItemViewClick(CommentListBean.Data data, View view, int position, ViewGroup group);
        void onItemPraised(CommentListBean.Data data, int position, ViewGroup group);
    }

}
