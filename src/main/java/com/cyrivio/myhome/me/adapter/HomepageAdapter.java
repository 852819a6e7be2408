/*
 * Binds a mixed feed list in which each HomepageBean row is shown with the layout registered for
 * its item type in the constructor: 1 article, 5 dynamic post with an image banner, 6 video, 4
 * activity, 7 divider. convert first sets the related-product button for every row, then sends
 * type 4 to bindActiveItem and skips the rest for type 7. All other types get a shared header
 * (event link, goods, follow button, signature, location, praise icon) and then a per-type body
 * from the switch. The listener fields and flags are read during binding and inside click
 * callbacks, so set them before rows are bound or refresh the list afterwards.
 */
package com.cyrivio.myhome.me.adapter;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.MapActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.GoodsBannerViewFactory;
import com.cyrivio.myhome.adapter.LifeFeedAdapter;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.bean.SharePicInfo;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.event.enroll.EventEnrollHelper;
import com.cyrivio.myhome.life.bean.DynamicDetailBean;
import com.cyrivio.myhome.ninegrid.com.lzy.ninegrid.ImageInfo;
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
import com.cyrivio.myhome.view.DrawableCenterTextView;
import com.cyrivio.myhome.view.PageIndicator;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.List;

public class HomepageAdapter extends BaseMultiItemQuickAdapter<HomepageBean, BaseViewHolder> {
    /**
     * When false, convert never touches ivHot, so its visibility stays whatever the layout or a
     * recycled row left it.
     */
    private boolean showEssence;
    private WhCallback.OnPraiseListener praiseListener;
    private WhCallback.OnWhClickListener whClickListener;
    /**
     * Only the value 2 shows the follow button, in both convert and bindActiveItem; the default 0
     * and any other value hide it.
     */
    private int followMode = 0;
    /**
     * Receives single taps on pictures in the dynamic-post banner, together with the full image
     * list and share info.
     */
    private LifeFeedAdapter.ImageClickListener imageClickListener;

    /**
     * Store the listener before binding, because each banner factory's tap callback reads this
     * field when the tap happens.
     */
    public void setImageClickListener(LifeFeedAdapter.ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    /**
     * Read on every bind, so a change only shows on rows bound afterwards.
     */
    public void setFollowMode(int followMode) {
        this.followMode = followMode;
    }

    @Override
    public void convert(final BaseViewHolder holder, final HomepageBean bean) {
        // getView returns null when the row's layout lacks this id, so the null check lets this
        // block run for every item type, including the divider.
        TextView btnProduct = holder.getView(R.id.btnRelatedProduct);
        if (null != btnProduct) {
            // The button shows only when getBoughtProduct is above 0. It is hidden otherwise so a
            // recycled row does not keep an earlier item's button, and its click reaches the
            // adapter's child-click listener.
            if (null != bean.getEntity_extra() && bean.getEntity_extra().getBoughtProduct() > 0) {
                btnProduct.setText( bean.getEntity_extra().getHangExpandTitle() );
                btnProduct.setVisibility(View.VISIBLE);
                holder.addOnClickListener(new int[]{R.id.btnRelatedProduct});
            } else {
                btnProduct.setVisibility(View.GONE);
            }
        }

        // Activity rows have their own binder and divider rows need nothing more. Every other type
        // falls through to the shared header code below.
        if(holder.getItemViewType() == 4){ // 活动状态
            bindActiveItem(bean,holder);
        }else if (holder.getItemViewType() == 7) {
            // no need to do sth
            LogUtil.info("no need to do sth");
        } else {
            View layoutRelatedEvent = holder.getView(R.id.layoutRelatedEvent);
            // The event link needs the view, an entity extra, a bind event and a non-empty
            // activity id. If any of these is missing, the link is hidden.
            if (null != layoutRelatedEvent &&
                    null != bean.getEntity_extra() &&
                    null != bean.getEntity_extra().getBindEvent() &&
                    !TextUtils.isEmpty(bean.getEntity_extra().getBindEvent().getActivityId())) {

                layoutRelatedEvent.setVisibility(View.VISIBLE);
                layoutRelatedEvent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The id is read again from the bean at click time and passed as a String
                        // under "active_id".
                        mContext.startActivity(new Intent(mContext, EventActivity.class)
                                .putExtra("active_id", "" + bean.getEntity_extra().getBindEvent().getActivityId()));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                TextView tvRelatedEvent = holder.getView(R.id.tvRelatedEvent);
                tvRelatedEvent.setText( bean.getEntity_extra().getBindEvent().getActivityTitle() );
            } else {
                if (null != layoutRelatedEvent) {
                    layoutRelatedEvent.setVisibility(View.GONE);
                }
            }

            // flGoods is only touched inside the tvGoodsName null checks, so any layout that has
            // tvGoodsName must also have flGoods.
            TextView tvGoodsName = holder.getView(R.id.tvGoodsName);
            View flGoods = holder.getView(R.id.flGoods);
            // The goods bar shows only when a bound product with a non-empty title exists, and
            // taps on the name go to the child-click listener.
            if (null != bean.getEntity_extra() &&
                    null != bean.getEntity_extra().getBoundProduct() &&
                    !TextUtils.isEmpty(bean.getEntity_extra().getBoundProduct().getProductTitle())) {

                if (null != tvGoodsName ) {
                    flGoods.setVisibility( View.VISIBLE );
                    tvGoodsName.setText( bean.getEntity_extra().getBoundProduct().getProductTitle() );
                    holder.addOnClickListener(new int[]{R.id.tvGoodsName});
                }
            } else {
                if (null != tvGoodsName ) {
                    flGoods.setVisibility( View.GONE );
                }
            }

            final ImageView ivHot = holder.getView(R.id.ivHot);

            // Padding and the operation bar's layout params are reset on every bind because
            // holders are reused across rows.
            holder.itemView.setPadding(0,0,0,0);

            // The operation bar is 35dp high, aligned to the parent's right edge, with a 20dp top
            // margin and a 5dp right margin.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(mContext, 35));
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.setMargins(0, DensityUtil.dpToPx(mContext, 20), DensityUtil.dpToPx(mContext, 5), 0);

            holder.getView(R.id.layoutOperation).setLayoutParams(params);
            if (showEssence) {
                if (bean.getEssence() == 1) {
                    ivHot.setVisibility(View.VISIBLE);
                } else {
                    ivHot.setVisibility(View.GONE);
                }
            }

            // These five child clicks are not handled here. They go to whatever item-child-click
            // listener the adapter's owner has set.
            TextView tvName = holder.getView(R.id.tvName);
            TextView tvItemHPLevel = holder.getView(R.id.tvItemHPLevel);
            ImageView ivHead = holder.getView(R.id.ivHead);
            holder.addOnClickListener(new int[]{R.id.ivPraise});
            holder.addOnClickListener(new int[]{R.id.tvPraiseCountOutter});
            holder.addOnClickListener(new int[]{R.id.ivComment});
            holder.addOnClickListener(new int[]{R.id.clickFollow});
            holder.addOnClickListener(new int[]{R.id.ivShare});
            TextView tvSignature = holder.getView(R.id.tvSign);
            // CommonViewHelper styles the button from the follow status. Statuses 2 and 3 then
            // hide it, and every other status shows it.
            int followStatus = bean.getIs_followed();
            TextView btnFollow = holder.getView(R.id.btnItemFollow);
            if (followMode == 2) {
                CommonViewHelper.setFollowState(btnFollow, followStatus);
                if (followStatus == 2 || followStatus == 3) {
                    btnFollow.setVisibility(View.GONE);
                } else {
                    btnFollow.setVisibility(View.VISIBLE);
                }
            } else {
                btnFollow.setVisibility(View.GONE);
            }

            // When a signature is shown, the name uses the wrap-content branch of adjustNameLayout
            // (argument false). With no signature it uses the fixed 35dp, vertically centred
            // branch (argument true). Any exception is reported and falls back to the no-signature
            // layout.
            try {
                if (ValidationUtils.isNotNullOrPlaceholder(bean.getSignature())) {
                    tvSignature.setText(bean.getSignature());
                    tvSignature.setVisibility(View.VISIBLE);
                    adjustNameLayout(tvName, tvItemHPLevel, false);
                } else {
                    adjustNameLayout(tvName, tvItemHPLevel, true);
                    tvSignature.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
                adjustNameLayout(tvName, tvItemHPLevel, true);
                tvSignature.setVisibility(View.GONE);
            }

            TextView tvLocation = holder.getView(R.id.tvLocation);
            TextView tvLocationGap = holder.getView(R.id.tvLocationGap);
            // A latitude of exactly 0.0 counts as "no location". Both the label and its gap view
            // are then hidden, and tvLocationGap must exist whenever tvLocation does.
            if (null != tvLocation) {
                if(null != bean.getEntity_extra() && null != bean.getEntity_extra().getLocation() &&
                        bean.getEntity_extra().getLocation().getAmapLatitude() != 0.0 ) {
                    tvLocation.setText(bean.getEntity_extra().getLocation().getAddressBrief());
                    tvLocation.setVisibility(View.VISIBLE);
                    tvLocationGap.setVisibility(View.VISIBLE);
                } else {
                    tvLocation.setVisibility(View.GONE);
                    tvLocationGap.setVisibility(View.GONE);
                }
                // The listener is attached even when the label is hidden. Because it re-checks the
                // same latitude condition at click time, it does nothing for rows without a
                // location.
                tvLocation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (null != bean.getEntity_extra() && null != bean.getEntity_extra().getLocation() &&
                                bean.getEntity_extra().getLocation().getAmapLatitude() != 0.0 ) {
                            DynamicDetailBean.Location location = bean.getEntity_extra().getLocation();
                            // MapActivity receives the brief address twice, under "active_address"
                            // and "address_brief". It also gets longitude, latitude, the full
                            // address and show_bottom_view set to true.
                            mContext.startActivity(new Intent(mContext, MapActivity.class).putExtra("active_address",
                                    location.getAddressBrief()).putExtra("longitude",
                                    location.getAmapLongitude()).putExtra("latitude",
                                    location.getAmapLatitude()).putExtra("show_bottom_view",true)
                                    .putExtra("address_brief", location.getAddressBrief())
                                    .putExtra("address_detail", location.getAddress()));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                // Reached only for layouts without tvLocation; the item type is logged so that
                // case can be traced.
                LogUtil.info("viewType=" + holder.getItemViewType());
            }
            // The badge icon is chosen from the brand level and account type.
            ContentStyleHelper.setContentIconPlaceholder(holder.getView(R.id.ivItemFollowBadge), bean.getBrandLevel(), bean.getAccountType());
            ImageView ivPraise = holder.getView(R.id.ivPraise);
            TextView tvPraiseCountOutter = holder.getView(R.id.tvPraiseCountOutter);
            TextView tvCommentCount = holder.getView(R.id.tvCommentCount);
            // Each case fills this from its own layout. It stays null for any case that does not
            // look it up.
            RelativeLayout rlThumps = null;
            // The praise icon reflects getPraised on every bind so recycled rows do not show the
            // previous row's state.
            if (!bean.getPraised()) {
                ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise));
            } else {
                ivPraise.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.content_ic_praise_sel));
            }

            switch (holder.getItemViewType()) {
                case 1://article
                    // Article row: avatar, optional text, cover image, reads, counts and a title
                    // area that depends on the entity type.
                    ImageView ivContent = holder.getView(R.id.ivContent);
                    RelativeLayout flBottomTopic = holder.getView(R.id.flBottomTopic);
                    rlThumps = holder.getView(R.id.rlThumps);
                    TextView tvPartakeCount = holder.getView(R.id.tvPartakeCount);

                    GlideImageLoader.loadImageWithTransforms(mContext, bean.getAvatar(), ivHead,
                            new BitmapTransformation[]{new CircleCropTransform(mContext)});

                    TextView tvArticleContent = holder.getView(R.id.tvContent);
                    // The cover image is sized to 0.56 of the screen width, so a 1080 px screen
                    // gives (int) 604.8 = 604 px. The top margin is 12dp when there is no text and
                    // 4dp when there is.
                    if (TextUtils.isEmpty(bean.getContent())) {
                        tvArticleContent.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) DensityUtil.getScreenWidth(mContext) * 0.56));
                        layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
                        ivContent.setLayoutParams(layoutParams);
                    } else {
                        tvArticleContent.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) DensityUtil.getScreenWidth(mContext) * 0.56));
                        layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 4), 0, 0);
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
                        ivContent.setLayoutParams(layoutParams);
                        holder.setText(R.id.tvContent, bean.getContent());
                    }
                    // Single and double taps are told apart with the time stored on the listener.
                    // The first tap records the time and posts a check after listener.interval. A
                    // second tap inside the interval clears lastTime and fires onWhDoubleClick.
                    // The posted check then finds lastTime no longer equal to its clickTime and
                    // stays silent. With an interval of 300 ms, taps at 0 and 200 give one double
                    // click and no single click.
                    ivContent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            if (whClickListener != null) {
                                if (whClickListener instanceof WhCallback.OnWhDoubleClickListener) {
                                    final WhCallback.OnWhDoubleClickListener listener = (WhCallback.OnWhDoubleClickListener) whClickListener;
                                    // Because lastTime lives on the listener object, every row
                                    // sharing that listener shares this tap state.
                                    if (listener.lastTime == 0) {
                                        final long clickTime = System.currentTimeMillis();
                                        listener.lastTime = clickTime;
                                        v.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (listener.lastTime == clickTime) {
                                                    listener.lastTime = 0;
                                                    // Positions sent to the listener are the adapter
                                                    // position minus 1.
                                                    whClickListener.onWhClick(null, holder.getAdapterPosition() - 1);
                                                }
                                            }
                                        }, listener.interval);
                                    } else if (System.currentTimeMillis() - listener.lastTime < listener.interval) {
                                        listener.lastTime = 0;
                                        listener.onWhDoubleClick(null, holder.getAdapterPosition() - 1);
                                    } else {
                                        if (listener.lastTime > 0) {
                                            listener.lastTime = 0;
                                            whClickListener.onWhClick(null, holder.getAdapterPosition() - 1);
                                        }
                                    }
                                } else {
                                    whClickListener.onWhClick(null, holder.getAdapterPosition() - 1);
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    // Without statistics, tvDate is not set here and keeps its earlier text.
                    if (null != bean.getEntity_statistic()) {
                        holder.setText(R.id.tvDate, bean.getEntity_statistic().getRead() + " 次浏览");
                    }
                    holder.setText(R.id.tvPraiseCountOutter, bean.getpCount() + "");
                    tvCommentCount.setText(bean.getcCount() + "");
                    // A missing or non-numeric entity type is reported and leaves the value 0, so
                    // no branch below runs. The topic bar and thumbs area then keep their previous
                    // visibility.
                    int bestyType = 0;
                    try {
                        bestyType = Integer.parseInt(bean.getEntityType());
                    } catch (Exception e) {
                        ErrorReporter.reportException("catch", e);
                    }

                    // Type 2 changes nothing. Type 1 shows the trimmed title with the thumbs area.
                    // Type 3 shows the topic bar with a participant count.
                    if (bestyType == 2) {
                    } else if (bestyType == 1) {
                        // substring(5) drops the first five characters, so a 7-character title
                        // keeps its last 2 and a 5-character title becomes empty. Shorter titles
                        // are shown in full.
                        if (bean.getExtraTitle().length() >= 5) {
                            TextView tvTitleName = holder.getView(R.id.tvTitleName);
                            tvTitleName.setText(bean.getExtraTitle().substring(5, bean.getExtraTitle().length()));
                        } else {
                            holder.setText(R.id.tvTitleName, bean.getExtraTitle());
                        }
                        flBottomTopic.setVisibility(View.GONE);
                        rlThumps.setVisibility(View.VISIBLE);
                    } else if (bestyType == 3) {
                        flBottomTopic.setVisibility(View.VISIBLE);
                        rlThumps.setVisibility(View.GONE);
                        holder.setText(R.id.tvTitleName, bean.getExtraTitle());
                        // The participant count comes from getSentence.
                        tvPartakeCount.setText(bean.getSentence() + "人正在参与");
                    }
                    // The first image's thumbnail is the cover, loaded with a placeholder. A null
                    // or empty image list hides the cover.
                    if (bean.getImgList() != null) {
                        if (bean.getImgList().size() > 0) {
                            ivContent.setVisibility(View.VISIBLE);
                            GlideImageLoader.loadImageWithPlaceholder(mContext, bean.getImgList().get(0).getThumbnailUrl(),
                                    R.drawable.bg_place_color, ivContent);
                        } else {
                            ivContent.setVisibility(View.GONE);
                        }
                    } else {
                        ivContent.setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tvName, bean.getName());
                    break;
                case 5: //dynamic
                    // Dynamic post row: avatar, name, relative date, counts, rich text and a
                    // swipeable image banner.
                    ContentTextView tvContent = holder.getView(R.id.tvContent);
                    GlideImageLoader.loadImageWithTransforms(mContext, bean.getAvatar(), ivHead,
                            new BitmapTransformation[]{new CircleCropTransform(mContext)});
                    holder.setText(R.id.tvName, bean.getName());
                    if (!TextUtils.isEmpty(bean.getDate())) {
                        holder.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(bean.getDate(), true));
                    }
                    //判断是否点过赞
                    if (!bean.getPraised()) {
                        // In the unpraised case only the text is set and visibility is left as it
                        // was. The praised case also forces the count visible.
                        tvPraiseCountOutter.setText("" + bean.getpCount());
                    } else {
                        tvPraiseCountOutter.setVisibility(View.VISIBLE);
                        tvPraiseCountOutter.setText("" + bean.getpCount());
                    }
                    //判断是否评论过
                    if (bean.getcCount() == 0) {
                        // A zero comment count only sets the text and leaves visibility unchanged.
                        // A non-zero count also forces it visible.
                        tvCommentCount.setText(bean.getcCount() + "");
                    } else {
                        tvCommentCount.setVisibility(View.VISIBLE);
                        tvCommentCount.setText(bean.getcCount() + "");
                    }
                    // With no text, the banner sits under the avatar with a 12dp margin. With
                    // text, it sits under tvContent with an 8dp margin.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    if (TextUtils.isEmpty(bean.getContent())) {
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.ivHead);
                        layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
                        tvContent.setVisibility(View.GONE);
                    } else {
                        tvContent.setVisibility(View.VISIBLE);
                        // The rich text gets related data, the source list, the content, the
                        // "personal_page" source tag, the entity id and the entity type. Taps on
                        // its inner view reach the child-click listener.
                        tvContent.setContent(bean.getRelatedData(), bean.getFromList(), bean.getContent(), "personal_page", bean.getEntityId(), bean.getEntityType());
                        holder.addOnClickListener(new int[]{R.id.tvContentInner});
                        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
                        layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
                    }
                    rlThumps = holder.getView(R.id.rlThumps);
                    final LinearLayout indicator_Layout = holder.getView(R.id.indicator_Layout);
                    final LMBanners banner = holder.getView(R.id.banner);
                    // The banner's own indicator is turned off because a separate PageIndicator is
                    // added below when there are several pages. Looping and auto-play are off, and
                    // page scrolls take 500.
                    banner.setVisibility(View.VISIBLE);
                    banner.setIndicatorVisible(false);
                    banner.setCanLoop(false);
                    banner.setAutoPlay(false);
                    banner.setScrollDurtion(500);
                    banner.setLayoutParams(layoutParams);
                    // Dynamic rows need a non-null image list, since its size is read directly.
                    // The list is captured so tap callbacks report the images of this row.
                    final List<ImageInfo> imgList = bean.getImgList();
                    if (bean.getImgList().size() > 0) {
                        int w = bean.getEntityPhotoWidth();
                        int h = bean.getEntityPhotoHeight();
                        // The banner is told the image count and the entity photo width and
                        // height.
                        banner.setPhotoSize(bean.getImgList().size(), w, h);
                        // A double tap on a picture sends a praise for position minus 1, and plays
                        // the praise animation only when logged in. A single tap passes the tapped
                        // view, its index, all images, the banner's hashCode and share info
                        // (avatar, name, entity id) to imageClickListener.
                        banner.setAdapter(new GoodsBannerViewFactory(new WhCallback.OnWhDoubleClickListener() {
                            @Override
                            public void onWhDoubleClick(View viewItem, int pos) {
                                if(null != praiseListener){
                                    praiseListener.onPraise(holder.getAdapterPosition() - 1);
                                }

                                if (AppSettingsHelper.isLoggedIn()) {
                                    banner.startPraiseAnim();
                                }
                            }

                            @Override
                            public void onWhClick(View viewItem, int pos) {
                                if (null != imageClickListener) {
                                    SharePicInfo sharePicInfo = new SharePicInfo(bean.getAvatar(), bean.getName(), bean.getEntityId());
                                    imageClickListener.onImageClick((ImageView) viewItem, pos, imgList, banner.hashCode(), sharePicInfo);
                                }

                            }
                        }), imgList, new LMBanners.OnPositionListener() {
                            @Override
                            public void onPosition(int i) {

                            }
                        });
                        setThumbsVisible(true, rlThumps);
                        // The indicator is rebuilt only when there is more than one page.
                        // removeAllViews comes first so a reused row does not stack indicators.
                        if (null != banner.getData() && banner.getData().size() > 1) {
                            indicator_Layout.removeAllViews();
                            PageIndicator indicator = (PageIndicator) LayoutInflater.from(mContext).inflate(R.layout.include_indicator_layout, null);
                            indicator.setupWithViewPager(banner.getViewPager());
                            indicator_Layout.addView(indicator);
                            indicator_Layout.setVisibility(View.VISIBLE);
                        } else {
                            indicator_Layout.setVisibility(View.GONE);
                        }

                    } else {
                        // With no images, both the banner and the indicator are hidden.
                        indicator_Layout.setVisibility(View.GONE);
                        banner.setVisibility(View.GONE);
                        setThumbsVisible(false, rlThumps);
                    }
                    break;
                case 6: //video
                    // Video row: the same header and counts as the dynamic row, then the player is
                    // set up by bindVideo.
                    ContentTextView tvDynamicContent = holder.getView(R.id.tvContent);
                    GlideImageLoader.loadImageWithTransforms(mContext, bean.getAvatar(), ivHead,
                            new BitmapTransformation[]{new CircleCropTransform(mContext)});
                    holder.setText(R.id.tvName, bean.getName());
                    if (!TextUtils.isEmpty(bean.getDate())) {
                        holder.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(bean.getDate(), true));
                    }
                    //判断是否点过赞
                    if (!bean.getPraised()) {
                        tvPraiseCountOutter.setText("" + bean.getpCount());
                    } else {
                        tvPraiseCountOutter.setVisibility(View.VISIBLE);
                        tvPraiseCountOutter.setText("" + bean.getpCount());
                    }
                    //判断是否评论过
                    if (bean.getcCount() == 0) {
                        tvCommentCount.setText(bean.getcCount() + "");
                    } else {
                        tvCommentCount.setVisibility(View.VISIBLE);
                        tvCommentCount.setText(bean.getcCount() + "");
                    }
                    if (TextUtils.isEmpty(bean.getContent())) {
                        tvDynamicContent.setVisibility(View.GONE);
                    } else {
                        tvDynamicContent.setVisibility(View.VISIBLE);
                        tvDynamicContent.setContent(bean.getRelatedData(), bean.getFromList(), bean.getContent(), "personal_page", bean.getEntityId(), bean.getEntityType());
                        holder.addOnClickListener(new int[]{R.id.tvContentInner});
                    }

                    bindVideo(holder, bean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Used by banner double taps and by the video controller's praise callbacks. Each checks for
     * null before calling it.
     */
    public void setPraiseListener(WhCallback.OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Each type number maps to one layout. convert and the switch rely on these same numbers: 1,
     * 4, 5, 6 and 7.
     */
    public HomepageAdapter(ArrayList<HomepageBean> data) {
        super(data);
        addItemType(1, R.layout.item_article);
        addItemType(5, R.layout.item_dynamic);
        addItemType(6, R.layout.item_recy_dy_video);
        addItemType(4, R.layout.item_recy_follow_active);
        addItemType(7, R.layout.item_life_shop_divider);

    }

    /**
     * Both branches place the name to the right of the avatar, top-aligned with it, with a 10dp
     * left margin. true gives a fixed 35dp height, vertical centring and a level-label top margin
     * from top_me_avatar_s. false gives wrap-content height, no gravity and a zero level margin.
     * Callers pass true when there is no signature.
     */
    private void adjustNameLayout(TextView tvName, TextView tvItemHPLevel, boolean haveSignature) {
        RelativeLayout.LayoutParams layoutParams;
        if (haveSignature) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(mContext, 35));
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            tvName.setGravity(Gravity.CENTER_VERTICAL);
            layoutParams.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            if (tvItemHPLevel != null) {
                RelativeLayout.LayoutParams levelParams = (RelativeLayout.LayoutParams) tvItemHPLevel.getLayoutParams();
                levelParams.topMargin = (int) ResourceHelper.getDimension(R.dimen.top_me_avatar_s);
                tvItemHPLevel.setLayoutParams(levelParams);
            }
        } else {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivHead);
            layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.ivHead);
            layoutParams.setMargins(DensityUtil.dpToPx(mContext, 10), 0, 0, 0);
            tvName.setGravity(Gravity.NO_GRAVITY);
            if (tvItemHPLevel != null) {
                RelativeLayout.LayoutParams levelParams = (RelativeLayout.LayoutParams) tvItemHPLevel.getLayoutParams();
                levelParams.topMargin = 0;
                tvItemHPLevel.setLayoutParams(levelParams);
            }
        }
        tvName.setLayoutParams(layoutParams);
    }

    /**
     * Video rows need getVideo to be non-null, and the player height follows the video's aspect
     * ratio at full screen width.
     */
    private void bindVideo(BaseViewHolder holder, final HomepageBean bean) {
        View tvContent = holder.getView(R.id.tvContent);
        DynamicDetailBean.Video videoBean = bean.getVideo();
        final String videoPlayUrl = videoBean.getVideo_url();
        final IjkVideoView videoPlayer = holder.getView(R.id.ijkVideo);
        videoPlayer.setVisibility(View.VISIBLE);

        int width = mContext.getResources().getDisplayMetrics().widthPixels;
        // With a 1920x1080 video on a 1080 px screen, the height is 1080/1920 × 1080 = 607. A
        // 1080x1920 portrait video gives 1920, which is capped to 1080, so the player is never
        // taller than it is wide. A width of 0 gives Infinity, which the int cast and the cap turn
        // into 1080. If both are 0, NaN casts to 0.
        int height = (int)(((float)videoBean.getHeight() / (float)videoBean.getWidth()) * width);
        if( height >= width ) height = width;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 8), 0, 0);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);

        // A new controller is made on every bind and set to list mode, so callbacks from an
        // earlier binding of this holder are not reused.
        final StandardVideoController controller = new StandardVideoController(mContext);
        controller.setInList(true);

        // The thumbnail uses the first image's full URL, not its thumbnail URL. It is
        // centre-cropped over a dark gray placeholder, and nothing is loaded when the list is
        // empty.
        if (bean.getImgList().size() > 0) {
            GlideImageLoader.loadImageWithSizeAndTransforms(mContext, bean.getImgList().get(0).getImageUrl(), controller.getThumb(),
                    android.R.color.darker_gray, new BitmapTransformation[]{new CenterCrop(mContext)});

        }

        // If any step in this chain throws, the exception is reported and binding carries on. The
        // tag, layout and controller listeners below are still set.
        try {
            videoPlayer
                    .autoRotate()
                    .useIjkMediaPlayer()//使用ijkplayer解码
                    .enableCache()
                    .addToPlayerManager()
                    .setUrl(videoPlayUrl)//设置视频地址
                    .setTitle("测试视频播放")//设置视频标题
                    .setVideoController(controller);//设置控制器
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        // The tag stores the raw adapter position, while the controller is given that position
        // minus getHeaderLayoutCount().
        videoPlayer.setTag(holder.getAdapterPosition());
        videoPlayer.setLayoutParams(layoutParams);
        controller.setAdapterPosition(holder.getAdapterPosition() - getHeaderLayoutCount());
        // The position comes from the controller and is passed on unchanged. The extra praise
        // effect plays only for logged-in users.
        controller.setOnPraiseListener(new WhCallback.OnPraiseListener() {
            @Override
            public void onPraise(int pos) {
                if(null != praiseListener){
                    praiseListener.onPraise(pos);
                }

                if (AppSettingsHelper.isLoggedIn()) {
                    controller.startPraiseMore();
                }
            }
        });

        // A double tap on the video praises just like the praise callback, while a single tap is
        // only logged.
        controller.setOnWhClickListener(new WhCallback.OnWhDoubleClickListener() {
            @Override
            public void onWhDoubleClick(View viewItem, int pos) {
                if(null != praiseListener){
                    praiseListener.onPraise(pos);
                }

                if (AppSettingsHelper.isLoggedIn()) {
                    controller.startPraiseMore();
                }
            }

            @Override
            public void onWhClick(View viewItem, int pos) {
                LogUtil.info("onWhClick");
            }
        });
    }

    private void setThumbsVisible(boolean visible, RelativeLayout rlThumps) {
    }

    /**
     * Set this before binding. When it is off, the hot icon is left untouched.
     */
    public void setShowEssence(boolean showEssence) {
        this.showEssence = showEssence;
    }

    /**
     * Binds an activity row: cover image, text, relative date, title, author header, follow
     * button, share and follow clicks, and an enrollment button.
     */
    private void bindActiveItem(HomepageBean bean,BaseViewHolder holder){
        ImageView ivContent = holder.getView(R.id.ivContent);
        RelativeLayout flBottomTopic = holder.getView(R.id.flBottomTopic);
        RelativeLayout rlThumps = holder.getView(R.id.rlThumps);
        TextView tvPartakeCount = holder.getView(R.id.tvPartakeCount);
        TextView btnEnroll = holder.getView(R.id.btnEventEnroll);

        TextView tvArticleContent = holder.getView(R.id.tvContent);
        if (TextUtils.isEmpty(bean.getContent())) {
            tvArticleContent.setVisibility(View.GONE);
            // The image is sized exactly as in article rows: 0.56 of the screen width, with a 12dp
            // or 4dp top margin depending on whether there is text.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) DensityUtil.getScreenWidth(mContext) * 0.56));
            layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 12), 0, 0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            ivContent.setLayoutParams(layoutParams);
        } else {
            tvArticleContent.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((double) DensityUtil.getScreenWidth(mContext) * 0.56));
            layoutParams.setMargins(0, DensityUtil.dpToPx(mContext, 4), 0, 0);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tvContent);
            ivContent.setLayoutParams(layoutParams);
            holder.setText(R.id.tvContent, bean.getContent());
        }

        // The image list must be non-null. An empty list or an empty thumbnail URL loads nothing,
        // so ivContent keeps its current drawable. The URL is passed through
        // ImageUrlUtils.applyImageStyle with style 19 before loading.
        if (bean.getImgList().size() > 0) {
            String avatar = bean.getImgList().get(0).getThumbnailUrl();
            if (!TextUtils.isEmpty(avatar)) {
                GlideImageLoader.loadImage(mContext, ImageUrlUtils.applyImageStyle(avatar, 19), ivContent);
            }
        }

        if (!TextUtils.isEmpty(bean.getDate())) {
            holder.setText(R.id.tvDate, TimeFormatUtils.formatRelativeDate(bean.getDate(), true));
        }

        // The title is always shown in full here, while the topic bar and thumbs area are always
        // hidden.
        TextView tvTitleName = holder.getView(R.id.tvTitleName);
        tvTitleName.setVisibility(View.VISIBLE);
        tvTitleName.setText( bean.getExtraTitle() );
        flBottomTopic.setVisibility(View.GONE);
        rlThumps.setVisibility(View.GONE);

        TextView tvName = holder.getView(R.id.tvName);
        TextView tvItemHPLevel = holder.getView(R.id.tvItemHPLevel);
        ImageView ivHead = holder.getView(R.id.ivHead);

        TextView tvSignature = holder.getView(R.id.tvSign);
        // The signature layout works as in convert, but without the exception fallback.
        if (ValidationUtils.isNotNullOrPlaceholder(bean.getSignature())) {
            tvSignature.setText(bean.getSignature());
            tvSignature.setVisibility(View.VISIBLE);
            adjustNameLayout(tvName, tvItemHPLevel, false);
        } else {
            adjustNameLayout(tvName, tvItemHPLevel, true);
            tvSignature.setVisibility(View.GONE);
        }

        holder.setText(R.id.tvName, bean.getName());

        ImageView ivItemFollowBadge = holder.getView(R.id.ivItemFollowBadge);
        ContentStyleHelper.setContentIconPlaceholder(ivItemFollowBadge, bean.getBrandLevel(), bean.getAccountType());

        // The avatar is loaded only when its URL is non-empty; otherwise the previous image stays.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            GlideImageLoader.loadImageWithTransforms(mContext, bean.getAvatar(), ivHead,
                    new BitmapTransformation[]{new CircleCropTransform(mContext)});
        }

        DrawableCenterTextView btnFollow = holder.getView(R.id.btnItemFollow);
        int followStatus = bean.getIs_followed();
        // Follow visibility follows the same rule as in convert: only follow mode 2 shows the
        // button, and statuses 2 and 3 hide it.
        if (followMode == 2) {
            CommonViewHelper.setFollowState(btnFollow, followStatus);
            if (followStatus == 2 || followStatus == 3) {
                btnFollow.setVisibility(View.GONE);
            } else {
                btnFollow.setVisibility(View.VISIBLE);
            }
        } else {
            btnFollow.setVisibility(View.GONE);
        }

        holder.addOnClickListener(new int[]{R.id.ivShare});
        holder.addOnClickListener(new int[]{R.id.clickFollow});

        // The entity extra must be non-null here. EventEnrollHelper decides from the join flag,
        // the enroll and activity states, and the enrolled count against the limit whether
        // enrollment is still open.
        DynamicDetailBean.EntityExtra entityExtra = bean.getEntity_extra();
        boolean isEventEnrolling = EventEnrollHelper.isEnrollOngoing(
                entityExtra.isJoin(),
                entityExtra.getActivity_enroll_state(),
                entityExtra.getActivity_state(),
                entityExtra.getEnroll_num(),
                entityExtra.getEnroll_limit()
        );
        // While enrollment is open, the button shows with the event's enroll colour; otherwise it
        // is hidden.
        if (isEventEnrolling) {
            btnEnroll.setVisibility(View.VISIBLE);
            btnEnroll.setBackgroundColor(entityExtra.getEventEnrollColor());
        } else {
            btnEnroll.setVisibility(View.GONE);
        }
    }
}
