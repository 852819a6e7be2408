/*
 * Drives the mall home list as a multi-type adapter. Type 0 is an auto-playing banner, 5 a
 * two-column grid of recommended goods, and 7 a quality grid above a channel grid. Type 10 is one
 * full-width promotional image and 11 is two half-width ones. Each row builds its inner views and
 * adapters during the bind, sized from a screen width cached on the first bind. The latest banner
 * view and recommend adapter are kept so the host can pause, stop or resume the banner and append
 * more goods. Clicks on goods and channels upload a tracking event tagged with trackPage before
 * navigating.
 */
package com.cyrivio.myhome.mall.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.BannerViewCreator;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.bean.ChannelOtherBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallV2Bean;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 功能描述：商城首页适配器，大Banner，推荐商品，品质说明与频道，活动图
 */
public class MallV2Adapter extends BaseMultiItemQuickAdapter<MallV2Bean, BaseViewHolder> {
    /**
     * A view tag on each inner list ensures it gets its decoration once, because convert runs
     * again on every rebind and decorations would stack.
     */
    private boolean recommendDecorAdded;
    /**
     * Grid view and adapter from the latest type-5 bind; both stay null until such a row binds.
     */
    private RecyclerView recommendRecycler;
    private HomeGridAdapter recommendAdapter;
    /**
     * Screen width in pixels, read on the first bind; every row size is derived from it.
     */
    private int screenWidth;
    /**
     * Horizontal spacing unit for the recommend grid, computed once from screenWidth.
     */
    private int gridItemWidth;
    private boolean qualityDecorAdded;
    private boolean channelDecorAdded;
    /**
     * Page name sent with tracking uploads and passed to the banner's view creator. Click
     * listeners read it at click time, but the banner keeps the value it had when it was bound.
     */
    private String trackPage;
    /**
     * Last banner view bound; it stays null until a type-0 row binds.
     */
    private LMBanners bannerView;

    public MallV2Adapter(ArrayList<MallV2Bean> data) {
        super(data);
        // The item type numbers tested in convert map to their layouts here.
        addItemType(0, R.layout.item_mall_banner);
        addItemType(5, R.layout.item_mall_recommend2);
        addItemType(7, R.layout.item_mall_quality_channel2);
        addItemType(10, R.layout.item_item_mall_618);
        addItemType(11, R.layout.item_item_mall_618_2);
    }

    public void setTrackPage(String trackPage) {
        this.trackPage = trackPage;
    }

    @Override
    protected void convert(BaseViewHolder helper, MallV2Bean item) {
        int itemViewType = item.getItemType();
        if (screenWidth == 0) {
            screenWidth = DensityUtil.getScreenWidth(mContext);
        }
        if (itemViewType == 0) {
            bannerView = (LMBanners) helper.getView(R.id.mallBanner);
            // The height is 14/25 of the width, and the multiplication comes first so integer
            // division loses less: 1080 × 14 / 25 = 604 px.
            LinearLayout.LayoutParams bannerLayPar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth * 14 / 25);
            bannerView.setLayoutParams(bannerLayPar);
            bannerView.setGuide(false);

            bannerView.setAutoPlay(true);
            bannerView.setVertical(false);
            bannerView.setScrollDurtion(1000);
            bannerView.setCanLoop(true);

            bannerView.setSelectIndicatorRes(R.drawable.dot_ic_blue);
            bannerView.setUnSelectUnIndicatorRes(R.drawable.dot_ic_grey);
            bannerView.setDurtion(4000);
            bannerView.setIndicatorBottomPadding(12);
            bannerView.setIndicatorSize(6, 6);

            bannerView.setAdapter(new BannerViewCreator(trackPage), item.getBanner());

            // A single banner has nothing to page between, so its dots are hidden.
            if (item.getBanner().size() > 1) {
                bannerView.showIndicatorLayout();
            } else {
                bannerView.hideIndicatorLayout();
            }

            LinearLayout indicator = helper.getView(R.id.indicatorLayout);
            // The dots are pinned to the banner bottom.
            RelativeLayout.LayoutParams layPar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layPar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            indicator.setLayoutParams(layPar);
        } else if (itemViewType == 5) {
            recommendRecycler = helper.getView(R.id.rvRecommend);
            // A new two-column manager and adapter are set on every bind, so the grid always shows
            // the bean being bound.
            recommendRecycler.setLayoutManager(new LhGridLayoutManager(mContext, 2));
            if (gridItemWidth == 0) {
                // Two grid-item dimensions are removed from the screen width and the rest is split
                // in three. If the dimension were 500 px on a 1080 px screen, the unit would be
                // (1080 - 1000) / 3 = 26 px, and the halves would be 13 px.
                gridItemWidth = ((int) (screenWidth - (int) ResourceHelper.getDimension(R.dimen.width_home_grid_item) * 2) / 3);
            }
            if (recommendRecycler.getTag(R.id.rvRecommend) == null) {
                recommendDecorAdded = true;
                recommendRecycler.setTag(R.id.rvRecommend, Boolean.TRUE);
                recommendRecycler.addItemDecoration(new SectionDecoration() {
                    @Override
                    public SectionStyle getSectionStyle(int itemPosition) {
                        SolidSectionStyle style = new SolidSectionStyle();

                        // The left column (even positions) gets one unit on the left and half on
                        // the right, and the right column mirrors it. That leaves one unit between
                        // the columns and one at each edge.
                        if ((itemPosition) % 2 == 0) {
                            style.right = (int) (gridItemWidth / 2);
                            style.left = gridItemWidth;
                        } else {
                            style.right = gridItemWidth;
                            style.left = (int) (gridItemWidth / 2);
                        }

                        style.color = 0;
                        return style;
                    }
                });
            }
            recommendAdapter = new HomeGridAdapter(item.getRecommendList());
            recommendRecycler.setAdapter(recommendAdapter);

            recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Logs the click with the product id and region 10, then opens the product
                    // detail page; "" + id turns the numeric id into a string.
                    BuryingExtraBean extraBean = new BuryingExtraBean();
                    extraBean.setProduct_id(recommendAdapter.getItem(position).getProductId());
                    extraBean.setRegionId(10);
                    BuryingUploader.upload(mContext, 37, trackPage, "click", extraBean);
                    GoodsSingleDetailActivity.Companion.start("" + recommendAdapter.getItem(position).getProductId(), "", mContext);
                }
            });
        } else if (itemViewType == 7) {
            ChannelOtherBean channelOtherBean = item.getChannelOtherBean();
            RecyclerView rvMallQuality = helper.getView(R.id.rvMallQuality);
            // A null or empty list hides the grid; otherwise it is a four-column grid with 12 dp
            // on each side of every cell.
            if (channelOtherBean.getQualityDesc() != null && channelOtherBean.getQualityDesc().size() > 0) {
                rvMallQuality.setAdapter(new QualityAdapter(channelOtherBean.getQualityDesc()));
                rvMallQuality.setLayoutManager(new LhGridLayoutManager(mContext, 4));
                final int spacing = DensityUtil.dpToPx(mContext, 12);
                if (rvMallQuality.getTag(R.id.rvMallQuality) == null) {
                    qualityDecorAdded = true;
                    rvMallQuality.setTag(R.id.rvMallQuality, Boolean.TRUE);
                    rvMallQuality.addItemDecoration(new SectionDecoration() {
                        @Override
                        public SectionStyle getSectionStyle(int itemPosition) {
                            SolidSectionStyle style = new SolidSectionStyle();
                            style.right = spacing;
                            style.left = spacing;
                            style.color = 0;
                            return style;
                        }
                    });
                }
                rvMallQuality.setVisibility(View.VISIBLE);
            } else {
                rvMallQuality.setVisibility(View.GONE);
            }

            RecyclerView rvMallChannel = helper.getView(R.id.rvMallChannel);

            // Channels follow the same pattern: four columns, 15 dp on both sides and 10 dp below
            // each cell, and the grid is hidden when the list is null or empty.
            if (channelOtherBean.getChannel() != null && channelOtherBean.getChannel().size() > 0) {
                final ChannelAdapter adapter = new ChannelAdapter(R.layout.item_item_mall_channel2, channelOtherBean.getChannel());
                rvMallChannel.setAdapter(adapter);
                rvMallChannel.setLayoutManager(new LhGridLayoutManager(mContext, 4));
                final int spacing = DensityUtil.dpToPx(mContext, 15);
                final int bottomSpacing = DensityUtil.dpToPx(mContext, 10);
                if (rvMallChannel.getTag(R.id.rvMallChannel) == null) {
                    channelDecorAdded = true;
                    rvMallChannel.setTag(R.id.rvMallChannel, Boolean.TRUE);
                    rvMallChannel.addItemDecoration(new SectionDecoration() {
                        @Override
                        public SectionStyle getSectionStyle(int itemPosition) {
                            SolidSectionStyle style = new SolidSectionStyle();
                            style.right = spacing;
                            style.left = spacing;
                            style.bottom = bottomSpacing;
                            style.color = 0;
                            return style;
                        }
                    });
                }
                adapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                        BuryingExtraBean extraBean = new BuryingExtraBean();
                        extraBean.setRegionId(2);
                        // Position ids are 1-based, so the first channel reports 1.
                        extraBean.setPositionId(position + 1);
                        // The upload happens before the URL is checked, so the click is logged
                        // even when the URL leads nowhere.
                        BuryingUploader.upload(mContext, 194, trackPage, "click", extraBean);

                        ChannelOtherBean.Channel channel = ((ChannelAdapter) adapter).getItem(position);
                        String redirectUrl = channel.getRedirecUrl();
                        AppProtocolRouter router = new AppProtocolRouter(mContext);
                        // A URL that fails isNotNullOrPlaceholder ends the click after logging.
                        if (ValidationUtils.isNotNullOrPlaceholder(redirectUrl)) {
                            Intent intent = router.getIntentFromString(redirectUrl);
                            // If the router resolves the URL, its target opens with the region and
                            // position ids attached. Otherwise only http and https URLs open, in
                            // H5DetailsActivity with common parameters appended and an empty
                            // title. Any other URL is ignored.
                            if (intent != null) {
                                intent.putExtra("region_id", extraBean.getRegion_id())
                                        .putExtra("burying_position_id", extraBean.getPosition_id());
                                mContext.startActivity(intent);
                            } else {
                                if (redirectUrl.startsWith("http://") || redirectUrl.startsWith("https://")) {
                                    Intent intentWeb = new Intent(mContext, H5DetailsActivity.class);
                                    intentWeb.putExtra("topTitle", "")
                                            .putExtra("h5Url",AppSettingsHelper.appendCommonParams(redirectUrl));
                                    mContext.startActivity(intentWeb);
                                }
                            }
                        }
                    }
                });
                rvMallChannel.setVisibility(View.VISIBLE);
            } else {
                rvMallChannel.setVisibility(View.GONE);
            }
        } else if (item.getItemType() == 10) {
            ImageView ivItemMall618 = helper.getView(R.id.ivItemMall618);
            // The height follows the image's height-to-width ratio; a ratio of 0.5 on a 1080 px
            // screen gives 540 px.
            FrameLayout.LayoutParams par618 = new FrameLayout.LayoutParams(screenWidth, (int) (screenWidth * item.getTab618().getHwRatio()));
            ivItemMall618.setLayoutParams(par618);
            String img = ImageUrlUtils.applyImageStyle(item.getTab618().getImage(), 19);
            GlideImageLoader.loadImage(mContext, img, ivItemMall618);
            // Registered as a child click, so the host's child-click listener handles the tap.
            helper.addOnClickListener(new int[]{R.id.ivItemMall618});
        } else if (item.getItemType() == 11) {
            // The right image takes screenWidth - halfWidth so odd widths still add up: 1081 px
            // splits into 540 and 541.
            int halfWidth = screenWidth / 2;
            ImageView ivItemMall618 = helper.getView(R.id.ivMall6185);
            // Both halves share this height, which is half the full-width height for the same
            // ratio.
            int height = (int) (screenWidth * item.getTab618().getHwRatio() / 2.0);
            LinearLayout.LayoutParams par618 = new LinearLayout.LayoutParams(halfWidth, height);
            ivItemMall618.setLayoutParams(par618);
            String img = ImageUrlUtils.applyImageStyle(item.getTab618().getImage(), 16);
            GlideImageLoader.loadImage(mContext, img, ivItemMall618);
            helper.addOnClickListener(new int[]{R.id.ivMall6185});

            ivItemMall618 = helper.getView(R.id.ivMall6186);
            par618 = new LinearLayout.LayoutParams(screenWidth - halfWidth, height);
            ivItemMall618.setLayoutParams(par618);
            img = ImageUrlUtils.applyImageStyle(item.getTab618().getRightImg(), 16);
            GlideImageLoader.loadImage(mContext, img, ivItemMall618);
            helper.addOnClickListener(new int[]{R.id.ivMall6186});
        }
    }

    /**
     * Does nothing until a type-5 row has bound. After that, the items are appended to the grid's
     * current adapter. A later rebind of that row replaces that adapter with a new one over the
     * bean's list.
     */
    public void refreshRecommend(ArrayList<HomeGridBean> data) {
        if (recommendRecycler != null && recommendAdapter != null) {
            recommendAdapter.addData((Collection) data);
        }
    }

    /**
     * Like stopBanner and resumeBanner, this acts on the last bound banner and is skipped while
     * none has bound.
     */
    public void pauseBanner() {
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    public void stopBanner() {
        if (bannerView != null) {
            bannerView.stopAutoPlay();
        }
    }

    public void resumeBanner() {
        if (bannerView != null) {
            bannerView.resumeAutoPlay();
        }
    }
}
