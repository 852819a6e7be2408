/*
 * Binds each row of the mall home feed from its MallV2Bean: convert switches on the item type and
 * fills a banner, auto and manual product modules, a category grid, a recommend grid, a message
 * card, a quality and channel block, and two image-pattern layouts. Most click handlers first
 * upload a burying event through BuryingUploader with the current pageName and then start an
 * activity. Links usually go to AppProtocolRouter first, and http or https links that it cannot
 * parse open H5DetailsActivity. The banner and recommend grid bound last are kept in fields, so
 * pauseBanner, startBanner, releaseBanner and refreshRecommend work only after such a row has been
 * bound. showRegisterGiftText and loadJoyfulImage reach the message card by searching the attached
 * RecyclerView.
 */
package com.cyrivio.myhome.mall.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.adapter.BannerViewCreator;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;
import com.cyrivio.myhome.mall.GoodsSingleActivity;
import com.cyrivio.myhome.mall.MallActivity;
import com.cyrivio.myhome.mall.MallCategoryActivity;
import com.cyrivio.myhome.mall.ModuleDetailActivity;
import com.cyrivio.myhome.mall.bean.ChannelOtherBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallAutoBean;
import com.cyrivio.myhome.mall.bean.MallManualBean;
import com.cyrivio.myhome.mall.bean.MallPromotionBean;
import com.cyrivio.myhome.mall.bean.MallV2Bean;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.promotion.BargainListActivity;
import com.cyrivio.myhome.promotion.GrouponListActivity;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.lbanners.LMBanners;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Deprecated adapter for the mall home feed. Each item type from 0 to 9 gets its own layout, and
 * the bind method switches on the same numbers. Banner and recommend-list state is kept in
 * fields shared by every bind, not per holder; each grid is tagged once it is decorated.
 */
@Deprecated
public class MallHomeAdapter extends BaseMultiItemQuickAdapter<MallV2Bean, BaseViewHolder> {
    /**
     * Side gap in pixels for the category tab grid. A value of 0 means it has not been computed
     * yet, and the first type-2 bind fills it in.
     */
    private int gridSpacing;
    /**
     * Bottom gap in pixels for the category tab grid. It is computed in the same step as
     * gridSpacing, so the two are always set together.
     */
    private int tabBottomSpacing;
    /**
     * The banner view from the most recent type-0 bind, and null before one. pauseBanner,
     * startBanner and releaseBanner act only on this view.
     */
    private LMBanners bannerView;
    /**
     * Passed to BannerViewCreator when a banner binds, and read by click handlers when they fire.
     * A change therefore reaches click uploads at once, but reaches the banner only on its next
     * bind.
     */
    private String pageName;
    /**
     * Set at the same moment a tab grid gets its view tag. Whether to decorate is decided by the
     * tag, not by this flag.
     */
    private boolean tabDecorationAdded;
    /**
     * The recommend grid from the most recent type-5 bind. refreshRecommend checks it before
     * appending data.
     */
    private RecyclerView recommendRecycler;
    /**
     * Gap in pixels for the two-column recommend grid. It is computed once, on the first type-5
     * bind, from the screen width and the item width.
     */
    private int recommendSpacing;
    private boolean recommendDecorationAdded;
    /**
     * Rebuilt on every type-5 bind. refreshRecommend appends to whichever instance was created
     * last.
     */
    private HomeGridAdapter recommendAdapter;
    private boolean qualityDecorationAdded;
    private boolean channelDecorationAdded;

    /**
     * The list is handed to the base adapter as its backing data, and rows bind from its entries.
     */
    public MallHomeAdapter(ArrayList<MallV2Bean> arrayList) {
        super(arrayList);
        // The numbers passed here are the same ones convert switches on. A number added here needs
        // a matching case there, because the switch has no default and would bind nothing for it.
        this.a(0, R.layout.item_mall_banner);
        this.a(1, R.layout.item_mall_auto);
        this.a(2, R.layout.item_mall_tab);
        this.a(3, R.layout.item_mall_manual);
        this.a(4, R.layout.item_mall_manual_img);
        this.a(5, R.layout.item_mall_recommend);
        this.a(6, R.layout.item_recy_mall_msg);
        this.a(7, R.layout.item_mall_quality_channel);
        this.a(8, R.layout.item_mall_article);
        this.a(9, R.layout.item_mall_leader);
    }

    /**
     * Banners capture the name when they bind, so call this before the first bind. Click handlers
     * read it when they fire.
     */
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Called for every row as it binds. The holder may be recycled from another row of the same
     * type, so each branch sets both states of a view (visible and gone, text and no text) to keep
     * stale content from showing.
     */
    @Override
    protected void convert(BaseViewHolder holder, MallV2Bean item) {
        switch (item.getItemType()) {
            case 0:
                // Overwritten on each banner bind, so with more than one banner row only the last
                // one bound can be paused, started or released.
                bannerView = (LMBanners) holder.getView(R.id.mallBanner);
                // The height is 14/25 of the screen width; multiplying before dividing keeps
                // integer precision. For a 1080px-wide screen: 1080*14 = 15120, and 15120/25 =
                // 604px.
                bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.getScreenWidth(mContext) * 14 / 25));
                bannerView.setGuideMode(false);
                bannerView.setAutoPlay(true);
                bannerView.setVertical(false);
                bannerView.setScrollDurtion(1000);
                bannerView.setCanLoop(true);
                bannerView.setSelectIndicatorRes(R.drawable.dot_ic_blue);
                bannerView.setUnSelectUnIndicatorRes(R.drawable.dot_ic_grey);
                bannerView.setDurtion(4000);
                bannerView.setIndicatorBottomPadding(12);
                bannerView.setIndicatorSize(6, 6);
                // A new BannerViewCreator gets the current pageName each time this row binds.
                // getBanner() must not be null here, because its size is read on the next line.
                bannerView.setAdapter(new BannerViewCreator(pageName), item.getBanner());
                // With only one banner there is nothing to page through, so the indicator dots are
                // hidden. Two or more banners show them.
                if (item.getBanner().size() > 1) {
                    bannerView.showIndicatorLayout();
                } else {
                    bannerView.hideIndicatorLayout();
                }
                break;
            case 1:
                // The auto module must be present here. Its fields are read without a null check.
                final MallAutoBean autoBean = item.getMallAutoBean();
                ((TextView) holder.getView(R.id.tvAutoTitle)).setText(autoBean.getTitle());
                // The title click opens H5DetailsActivity with module_id set to the module's type
                // string, not to a separate id.
                holder.setOnClickListener(R.id.layoutAutoTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        mContext.startActivity(new Intent(mContext, H5DetailsActivity.class).putExtra("module_id", autoBean.getType()));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                holder.setText(R.id.tvAutoTip, autoBean.getSubtitle());
                ArrayList<HomeGridBean> datas = autoBean.getData();
                // A null list counts as empty, so both display branches below skip their lists
                // instead of failing.
                int dataSize = datas == null ? 0 : datas.size();
                // Type "10" hides the large single-item card and shows up to three items in a
                // horizontal list. Every other type shows the first item as a large card and the
                // rest in the list.
                if ("10".equals(autoBean.getType())) {
                    holder.setGone(R.id.layoutAutoSingle, false);
                    if (dataSize > 0) {
                        RecyclerView rvAuto = holder.getView(R.id.rvAuto);
                        rvAuto.setLayoutManager(new WhLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL));
                        // Takes a subList view of at most the first three entries. With five
                        // items, positions 0 to 2 are shown; with two, both are.
                        List<HomeGridBean> subData = autoBean.getData().size() > 3 ? autoBean.getData().subList(0, 3) : autoBean.getData();
                        final HomeGridAdapter2 adapter = new HomeGridAdapter2(subData);
                        adapter.setSizeMode(1);
                        adapter.setBadgeType(autoBean.getType());
                        rvAuto.setAdapter(adapter);
                        if (adapter.isShowBottomLine()) {
                            holder.setGone(R.id.lineAuto, true);
                        } else {
                            holder.setGone(R.id.lineAuto, false);
                        }
                        // Records region 7 and a one-based position id, while the path string uses
                        // the zero-based position. Tapping the third card gives position id 3 and
                        // path ending "/p_2/".
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter ad, View view, int position) {
                                BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                                buryingExtraBean.setProduct_id(adapter.getItem(position).getProductId());
                                buryingExtraBean.setList_id(autoBean.getType());
                                buryingExtraBean.setTopic_type("1");
                                buryingExtraBean.setRegionId(7);
                                buryingExtraBean.setPositionId(position + 1);
                                BuryingUploader.upload(mContext, 37, pageName, "click", buryingExtraBean);
                                Intent intent = new Intent(mContext, GoodsSingleActivity.class);
                                intent.putExtra("product_id", adapter.getItem(position).getProductId());
                                intent.putExtra("module_type", "1");
                                intent.putExtra("module_id", autoBean.getType());
                                intent.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());

                                // The path and content info are written to static fields of
                                // WhApplication before startActivity runs. They hold only the
                                // values from the most recent click of this kind.
                                BuryingActionInfo prePath = new BuryingActionInfo();
                                prePath.setPageName(pageName);
                                prePath.setPath(pageName + "/MALL_DISCOUNT/p_" + position + "/");
                                WhApplication.prePath = prePath;
                                BuryingActionInfo preContent = new BuryingActionInfo();
                                preContent.setContentType("10");
                                preContent.setContentId(adapter.getItem(position).getProductId());
                                WhApplication.preContent = preContent;
                                mContext.startActivity(intent);
                            }
                        });
                    }
                } else {
                    if (dataSize > 0) {
                        holder.setGone(R.id.layoutAutoSingle, true);
                        // The first entry fills the large card. It is final because the click
                        // handler below reads it when tapped.
                        final HomeGridBean firstItem = datas.get(0);
                        ImageView ivAutoSingle = holder.getView(R.id.ivAutoSingle);
                        GlideImageLoader.loadImage(mContext, firstItem.getCover(), ivAutoSingle);
                        holder.setText(R.id.tvAutoSingleTitle, firstItem.getTitle());
                        TextView autoSub = holder.getView(R.id.tvAutoSingleSub);
                        // The description line is shown only when ValidationUtils accepts the
                        // text. Otherwise it is hidden, so a recycled holder does not keep the
                        // previous item's text.
                        if (ValidationUtils.isNotNullOrPlaceholder(firstItem.getProductDesc())) {
                            autoSub.setVisibility(View.VISIBLE);
                            autoSub.setText(firstItem.getProductDesc());
                        } else {
                            autoSub.setVisibility(View.GONE);
                        }
                        TextView tvAutoSinglePrice = holder.getView(R.id.tvAutoSinglePrice);
                        // Index 0 is the currency sign, and the first span shrinks just that
                        // character to 12sp.
                        String price = "¥" + firstItem.getPriceStart();
                        SpannableString spannableString = new SpannableString(price);
                        // The false flag tells AbsoluteSizeSpan the size is in pixels, which
                        // matches the pixel value spToPx already returns.
                        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 12.0f), false), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // When the text contains that character, the last two characters also get
                        // the 12sp size. For a 6-character text the span covers indices 4 to 6.
                        if (price.contains("起")) {
                            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 12.0f), false), price.length() - 2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        tvAutoSinglePrice.setText(spannableString);
                        TextView autoPrice = holder.getView(R.id.tvAutoSingleOldPrice);
                        TextView autoMall = holder.getView(R.id.tvAutoSingleReason);
                        // The reason line and the struck-through market price appear only when a
                        // price reason exists. The market price also needs isShowMarketPriceStart
                        // to be true.
                        if (ValidationUtils.isNotNullOrPlaceholder(firstItem.getPriceReason())) {
                            if (firstItem.isShowMarketPriceStart()) {
                                autoPrice.setText(String.format(ResourceHelper.getString(R.string.text_price_all), firstItem.getMarketPriceStart()));
                                // setFlags replaces the paint's whole flag set, so only
                                // strike-through and anti-alias remain on this text.
                                autoPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                                autoPrice.setVisibility(View.VISIBLE);
                            } else {
                                autoPrice.setVisibility(View.GONE);
                            }
                            autoMall.setText(firstItem.getPriceReason());
                            autoMall.setVisibility(View.VISIBLE);
                        } else {
                            autoPrice.setVisibility(View.GONE);
                            autoMall.setVisibility(View.GONE);
                        }
                        // The large card always has position id 1. Its region comes from the item
                        // type: "2" gives 4, "3" gives 6, and any other type leaves region and
                        // position unset.
                        holder.setOnClickListener(R.id.layoutAutoSingle, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                                buryingExtraBean.setProduct_id(firstItem.getProductId());
                                buryingExtraBean.setList_id(firstItem.getType());
                                buryingExtraBean.setTopic_type("1");
                                if ("2".equals(firstItem.getType())) {
                                    buryingExtraBean.setRegionId(4);
                                    buryingExtraBean.setPositionId(1);
                                } else if ("3".equals(firstItem.getType())) {
                                    buryingExtraBean.setRegionId(6);
                                    buryingExtraBean.setPositionId(1);
                                }
                                BuryingUploader.upload(mContext, 37, pageName, "click", buryingExtraBean);
                                Intent intent = new Intent(mContext, GoodsSingleActivity.class);
                                intent.putExtra("product_id", firstItem.getProductId());
                                intent.putExtra("module_type", "1");
                                intent.putExtra("module_id", firstItem.getType());
                                intent.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());

                                // A second bean copies product, topic, list, region and position
                                // from the uploaded one and travels with the intent as
                                // "source_extra".
                                BuryingExtraBean extraBean = new BuryingExtraBean();
                                extraBean.setProduct_id(firstItem.getProductId());
                                extraBean.setTopic_type("1");
                                extraBean.setList_id(firstItem.getType());
                                extraBean.setRegionId(buryingExtraBean.getRegion_id());
                                extraBean.setPositionId(buryingExtraBean.getPosition_id());

                                intent.putExtra("source_extra", extraBean);
                                mContext.startActivity(intent);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                        holder.setText(R.id.tvAutoSingleBuyshow, firstItem.getBuyshowStr());
                        ImageView tvAutoSingleBadge = holder.getView(R.id.ivAutoSingleBadge);
                        // The badge image loads only for item type "2". Other types hide it so a
                        // recycled holder shows none.
                        if ("2".equals(firstItem.getType())) {
                            GlideImageLoader.loadImage(mContext, firstItem.getBadge(), tvAutoSingleBadge);
                            tvAutoSingleBadge.setVisibility(View.VISIBLE);
                        } else {
                            tvAutoSingleBadge.setVisibility(View.GONE);
                        }
                    }
                    // The list holds the entries after the first, because the first is already the
                    // large card. With four items, subList(1, 4) shows three.
                    if (dataSize > 1) {
                        RecyclerView rvAuto = holder.getView(R.id.rvAuto);
                        rvAuto.setLayoutManager(new WhLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL));
                        // The sublist runs to dataSize, which was taken from the same list at the
                        // start of this bind.
                        final HomeGridAdapter2 adapter = new HomeGridAdapter2(autoBean.getData().subList(1, dataSize));
                        adapter.setSizeMode(1);
                        adapter.setBadgeType(autoBean.getType());
                        rvAuto.setAdapter(adapter);
                        if (autoBean.isShowBottomLine()) {
                            holder.setGone(R.id.lineAuto, true);
                        } else {
                            holder.setGone(R.id.lineAuto, false);
                        }
                        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter ad, View view, int position) {
                                // The position id is the list position plus 2: the large card
                                // already took id 1, and list position 0 is overall item 2.
                                // Tapping list position 1 records id 3.
                                BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                                buryingExtraBean.setProduct_id(adapter.getItem(position).getProductId());
                                buryingExtraBean.setList_id(autoBean.getType());
                                buryingExtraBean.setTopic_type("1");

                                // Only types "2" and "3" set a region (4 or 6) and position. For
                                // any other type both stay unset before they are copied into the
                                // intent.
                                if ("2".equals(autoBean.getType())) {
                                    buryingExtraBean.setRegionId(4);
                                    buryingExtraBean.setPositionId(position + 2);
                                } else if ("3".equals(autoBean.getType())) {
                                    buryingExtraBean.setRegionId(6);
                                    buryingExtraBean.setPositionId(position + 2);
                                }
                                BuryingUploader.upload(mContext, 37, pageName, "click", buryingExtraBean);
                                Intent intent = new Intent(mContext, GoodsSingleActivity.class);
                                intent.putExtra("product_id", adapter.getItem(position).getProductId());
                                intent.putExtra("module_type", "1");
                                intent.putExtra("module_id", autoBean.getType());
                                intent.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());

                                // As with the large card, the upload's fields are copied into a
                                // fresh bean that is sent as "source_extra".
                                BuryingExtraBean extraBean = new BuryingExtraBean();
                                extraBean.setProduct_id(adapter.getItem(position).getProductId());
                                extraBean.setTopic_type("1");
                                extraBean.setList_id(autoBean.getType());
                                extraBean.setRegionId(buryingExtraBean.getRegion_id());
                                extraBean.setPositionId(buryingExtraBean.getPosition_id());

                                intent.putExtra("source_extra", extraBean);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                }
                break;
            case 2:
                // The grid has 4 columns. A new layout manager is set on every bind, replacing the
                // one from the previous bind.
                RecyclerView rvMallTab = holder.getView(R.id.rvMallTab);
                rvMallTab.setLayoutManager(new LhGridLayoutManager(mContext, 4));
                // The pixel values are computed once from dp and then reused for every later tab
                // bind. At density 2, 7.5dp is about 15px and 18dp about 36px.
                if (gridSpacing == 0) {
                    gridSpacing = DensityUtil.dpToPx(mContext, 7.5f);
                    tabBottomSpacing = DensityUtil.dpToPx(mContext, 18.0f);
                }
                // A tag on each tab grid marks it, so every grid gets the decoration only once.
                // Adding it again on each rebind would stack the offsets: 7.5dp sides become 15dp,
                // then 22.5dp.
                if (rvMallTab.getTag(R.id.rvMallTab) == null) {
                    tabDecorationAdded = true;
                    rvMallTab.setTag(R.id.rvMallTab, Boolean.TRUE);
                    // The decoration reads gridSpacing and tabBottomSpacing from the fields each
                    // time it lays out. It does not keep copies.
                    rvMallTab.addItemDecoration(new SectionDecoration() {
                        @Override
                        public SectionStyle getSectionStyle(int itemPosition) {
                            SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
                            solidSectionStyle.right = gridSpacing;
                            solidSectionStyle.left = gridSpacing;
                            solidSectionStyle.bottom = tabBottomSpacing;
                            solidSectionStyle.color = Color.TRANSPARENT;
                            return solidSectionStyle;
                        }
                    });
                }
                // Each bind builds a new CategoryAdapter from item.getCategoryList(), so the grid
                // always shows the current item's categories.
                final CategoryAdapter categoryAdapter = new CategoryAdapter(R.layout.item_item_mall_tab, item.getCategoryList());
                rvMallTab.setAdapter(categoryAdapter);
                categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter ad, View view, int position) {
                        // The id "-9999" opens the full category screen with no upload. Any other
                        // id uploads event 179 under the fixed page name "mall_home" and opens
                        // MallActivity with that id.
                        if ("-9999".equals(categoryAdapter.getItem(position).getId())) {
                            mContext.startActivity(new Intent(mContext, MallCategoryActivity.class));
                        } else {
                            BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                            buryingExtraBean.setCategory_id(categoryAdapter.getItem(position).getId());
                            BuryingUploader.upload(mContext, 179, "mall_home", "click", buryingExtraBean);
                            LogUtil.info("setCategory_id=" + categoryAdapter.getItem(position).getId());
                            Intent intent = new Intent(mContext, MallActivity.class).putExtra("id", categoryAdapter.getItem(position).getId());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
            case 3:
                // The manual module must be present here. Its title and list are read without a
                // null check.
                final MallManualBean manualBean = item.getMallManualBean();
                holder.setText(R.id.tvManualTitle, manualBean.getTitle());
                RecyclerView rvManual = holder.getView(R.id.rvManual);
                rvManual.setLayoutManager(new WhLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL));
                final HomeGridAdapter2 adapter = new HomeGridAdapter2(manualBean.getData());
                rvManual.setAdapter(adapter);
                // The divider and bottom line follow the bean's flags on every bind, so a recycled
                // holder always gets both reset.
                if (manualBean.isShowDivider()) {
                    holder.setGone(R.id.dividerManual, true);
                } else {
                    holder.setGone(R.id.dividerManual, false);
                }
                if (manualBean.isShowBottomLine()) {
                    holder.setGone(R.id.lineManual, true);
                } else {
                    holder.setGone(R.id.lineManual, false);
                }
                // The title click uploads event 212 with region 9 and the module's own position id
                // before routing the link.
                holder.setOnClickListener(R.id.layoutManualTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        NBSEventTraceEngine.onClickEventEnter(view, this);
                        BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                        buryingExtraBean.setList_id(manualBean.getId());
                        buryingExtraBean.setTopic_type("2");
                        buryingExtraBean.setRegionId(9);
                        buryingExtraBean.setPositionId(manualBean.getPositionId());
                        BuryingUploader.upload(mContext, 212, pageName, "click", buryingExtraBean);
                        // Routing order: an intent parsed by AppProtocolRouter wins and gets the
                        // module and burying extras. An http or https link opens H5DetailsActivity
                        // with common params added. Any other link, or a link that fails
                        // validation, opens ModuleDetailActivity with isauto false.
                        String link = manualBean.getLink();
                        AppProtocolRouter aspect = new AppProtocolRouter(mContext);
                        if (ValidationUtils.isNotNullOrPlaceholder(link)) {
                            Intent intent = aspect.parseIntent(link);
                            if (intent != null) {
                                intent.putExtra("module_type", buryingExtraBean.getTopic_type()).putExtra("module_id", buryingExtraBean.getList_id());
                                intent.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());
                                mContext.startActivity(intent);
                            } else {
                                if (link.startsWith("http://") || link.startsWith("https://")) {
                                    Intent i = new Intent(mContext, H5DetailsActivity.class);
                                    i.putExtra("topTitle", manualBean.getTitle()).putExtra("h5Url", AppSettingsHelper.appendCommonParams(link));
                                    mContext.startActivity(i);
                                } else {
                                    mContext.startActivity(new Intent(mContext, ModuleDetailActivity.class).putExtra("isauto", false).putExtra("id", manualBean.getId()));
                                }
                            }
                        } else {
                            mContext.startActivity(new Intent(mContext, ModuleDetailActivity.class).putExtra("isauto", false).putExtra("id", manualBean.getId()));
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                // Every card in this list records the module's position id, not its own list
                // position. Two cards in the same module therefore upload the same region and
                // position.
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter ad, View view, int position) {
                        BuryingExtraBean extraBean = new BuryingExtraBean();
                        extraBean.setProduct_id(adapter.getItem(position).getProductId());
                        extraBean.setList_id(manualBean.getId());
                        extraBean.setTopic_type("2");
                        extraBean.setRegionId(9);
                        extraBean.setPositionId(manualBean.getPositionId());
                        BuryingUploader.upload(mContext, 37, pageName, "click", extraBean);
                        Intent intent = new Intent(mContext, GoodsSingleActivity.class);
                        intent.putExtra("product_id", adapter.getItem(position).getProductId());
                        intent.putExtra("module_type", "2");
                        intent.putExtra("module_id", manualBean.getId());
                        intent.putExtra("region_id", extraBean.getRegion_id()).putExtra("burying_position_id", extraBean.getPosition_id());

                        // The region and position come from the uploaded bean and are copied into
                        // a second bean sent as "source_extra".
                        BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                        buryingExtraBean.setProduct_id(adapter.getItem(position).getProductId());
                        buryingExtraBean.setTopic_type("2");
                        buryingExtraBean.setList_id(manualBean.getId());
                        buryingExtraBean.setRegionId(extraBean.getRegion_id());
                        buryingExtraBean.setPositionId(extraBean.getPosition_id());

                        intent.putExtra("source_extra", buryingExtraBean);

                        mContext.startActivity(intent);
                    }
                });
                break;
            case 4:
                if (item.getMallManualBean().isShowDivider()) {
                    holder.setGone(R.id.dividerManual, true);
                } else {
                    holder.setGone(R.id.dividerManual, false);
                }
                // The image height is (screen width minus 30dp) times 9/16. At 1080px wide with
                // 30dp = 90px: 990*9/16 = 556px.
                ImageView ivManualImg = holder.getView(R.id.ivManualImg);
                // The cast needs the image's parent to be a LinearLayout. The existing params are
                // changed in place and then set again so the view lays out with the new height.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ivManualImg.getLayoutParams();
                params.height = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dpToPx(mContext, 30.0f)) * 9 / 16;
                ivManualImg.setLayoutParams(params);
                final MallManualBean manualBean1 = item.getMallManualBean();
                if (manualBean1 != null) {
                    GlideImageLoader.loadImage(mContext, manualBean1.getLinkImg(), ivManualImg);
                    ivManualImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // This upload sets region 9, topic "2" and the list id. No position id
                            // is set here.
                            BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                            buryingExtraBean.setList_id(manualBean1.getId());
                            buryingExtraBean.setTopic_type("2");
                            buryingExtraBean.setRegionId(9);
                            BuryingUploader.upload(mContext, 37, pageName, "click", buryingExtraBean);
                            // Link routing follows the same order as the manual title click: a
                            // parsed intent, then an http or https link in H5DetailsActivity, then
                            // ModuleDetailActivity.
                            AppProtocolRouter aspect = new AppProtocolRouter(mContext);
                            String link = manualBean1.getLinkLink();
                            if (ValidationUtils.isNotNullOrPlaceholder(link)) {
                                Intent i = aspect.parseIntent(link);
                                if (i != null) {
                                    i.putExtra("module_type", buryingExtraBean.getTopic_type()).putExtra("module_id", buryingExtraBean.getList_id());
                                    i.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());
                                    mContext.startActivity(i);
                                } else {
                                    if (link.startsWith("http://") || link.startsWith("https://")) {
                                        Intent intent = new Intent(mContext, H5DetailsActivity.class);
                                        intent.putExtra("topTitle", manualBean1.getTitle()).putExtra("h5Url", AppSettingsHelper.appendCommonParams(link));
                                        mContext.startActivity(intent);
                                    } else {
                                        mContext.startActivity(new Intent(mContext, ModuleDetailActivity.class).putExtra("isauto", false).putExtra("id", manualBean1.getId()));
                                    }
                                }
                            } else {
                                // Without a usable link, only type "1" opens ModuleDetailActivity.
                                // Any other type just logs and opens nothing.
                                if ("1".equals(manualBean1.getType())) {
                                    mContext.startActivity(new Intent(mContext, ModuleDetailActivity.class).putExtra("isauto", false).putExtra("id", manualBean1.getId()));
                                } else {
                                    LogUtil.info("invalid data");
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                break;
            case 5:
                if ("all".equals(item.getDataType())) {
                    holder.setGone(R.id.tvRecommendTitle, true);
                } else {
                    holder.setGone(R.id.tvRelatedTitle, false);
                }
                // The field is overwritten on each type-5 bind, so refreshRecommend always targets
                // the most recently bound grid.
                recommendRecycler = holder.getView(R.id.rvRecommend);
                recommendRecycler.setLayoutManager(new LhGridLayoutManager(mContext, 2));
                if (recommendSpacing == 0) {
                    // The gap is the screen width left over after two items, split into three
                    // equal gaps (left, middle, right). At 1080px with 300px items: (1080-600)/3 =
                    // 160px.
                    recommendSpacing = (DensityUtil.getScreenWidth(mContext) - ((int) ResourceHelper.getDimension(R.dimen.width_home_grid_item)) * 2) / 3;
                }
                // As with the tab grid, a tag on the view makes sure this grid gets its decoration
                // only once, so offsets do not stack on rebind.
                if (recommendRecycler.getTag(R.id.rvRecommend) == null) {
                    recommendDecorationAdded = true;
                    recommendRecycler.setTag(R.id.rvRecommend, Boolean.TRUE);
                    recommendRecycler.addItemDecoration(new SectionDecoration() {
                        @Override
                        public SectionStyle getSectionStyle(int itemPosition) {
                            SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
                            // Even positions get a full gap on the left and a half gap on the
                            // right; odd positions get the reverse. With a 26px spacing that is
                            // 26/13 and 13/26.
                            if (itemPosition % 2 == 0) {
                                solidSectionStyle.right = recommendSpacing / 2;
                                solidSectionStyle.left = recommendSpacing;
                            } else {
                                solidSectionStyle.right = recommendSpacing;
                                solidSectionStyle.left = recommendSpacing / 2;
                            }
                            solidSectionStyle.color = Color.TRANSPARENT;
                            return solidSectionStyle;
                        }
                    });
                }
                // A rebind makes a new adapter from item.getRecommendList(). Data appended earlier
                // through refreshRecommend stays only if it also landed in that list.
                recommendAdapter = new HomeGridAdapter(item.getRecommendList());
                recommendRecycler.setAdapter(recommendAdapter);
                recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter ad, View view, int position) {
                        // Only region 10 is set. The position id is read for the intent and
                        // "source_extra" without being set first.
                        BuryingExtraBean extraBean = new BuryingExtraBean();
                        extraBean.setProduct_id(recommendAdapter.getItem(position).getProductId());
                        extraBean.setRegionId(10);
                        BuryingUploader.upload(mContext, 37, pageName, "click", extraBean);
                        Intent intent = new Intent(mContext, GoodsSingleActivity.class);
                        intent.putExtra("product_id", recommendAdapter.getItem(position).getProductId());
                        intent.putExtra("region_id", extraBean.getRegion_id()).putExtra("burying_position_id", extraBean.getPosition_id());

                        BuryingExtraBean bean = new BuryingExtraBean();
                        bean.setProduct_id(recommendAdapter.getItem(position).getProductId());
                        bean.setRegionId(extraBean.getRegion_id());
                        bean.setPositionId(extraBean.getPosition_id());
                        intent.putExtra("source_extra", bean);

                        mContext.startActivity(intent);
                    }
                });
                break;
            case 6:
                // These ids are registered for child-click events. No handler is attached here;
                // they are handled by whatever child-click listener the owner gives this adapter.
                holder.addOnClickListener(new int[]{R.id.goShowOrder});
                holder.addOnClickListener(new int[]{R.id.ivCloseJoyful});
                // The card's text, image and close button depend on login and module state, which
                // bindJoyfulCard chooses.
                bindJoyfulCard(holder, item);
                break;
            case 7:
                // The channel bean must be present here. All four sections below read it without a
                // null check.
                ChannelOtherBean bean = item.getChannelOtherBean();
                RecyclerView rvMallQuality = holder.getView(R.id.rvMallQuality);
                View layoutShopAnnounce = holder.getView(R.id.layoutShopAnnounce);
                TextView tvShopAnnounce = holder.getView(R.id.tvShopAnnounce);
                // The notice bar appears only when its text passes validation. A tap opens the
                // page only when noticeUrl passes ValidationUtils.isHttpUrl; otherwise the tap
                // does nothing.
                if (ValidationUtils.isNotNullOrPlaceholder(bean.getNoticeDesc())) {
                    layoutShopAnnounce.setVisibility(View.VISIBLE);
                    tvShopAnnounce.setText(bean.getNoticeDesc());
                    final String noticeUrl = bean.getNoticeUrl();
                    layoutShopAnnounce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            if (ValidationUtils.isHttpUrl(noticeUrl)) {
                                mContext.startActivity(new Intent(mContext, H5DetailsActivity.class).putExtra("topTitle", "公告").putExtra("h5Url", AppSettingsHelper.appendCommonParams(noticeUrl)));
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                } else {
                    layoutShopAnnounce.setVisibility(View.GONE);
                }
                // A null or empty quality list hides the grid. Otherwise it shows four columns
                // with 12dp side gaps.
                if (bean.getQualityDesc() == null || bean.getQualityDesc().size() <= 0) {
                    rvMallQuality.setVisibility(View.GONE);
                } else {
                    rvMallQuality.setAdapter(new QualityAdapter(bean.getQualityDesc()));
                    rvMallQuality.setLayoutManager(new LhGridLayoutManager(mContext, 4));
                    // The spacing is recomputed on every bind, but the decoration is added only
                    // once. It keeps the value captured when it was added.
                    final int qualitySpacing = DensityUtil.dpToPx(mContext, 12.0f);
                    if (rvMallQuality.getTag(R.id.rvMallQuality) == null) {
                        qualityDecorationAdded = true;
                        rvMallQuality.setTag(R.id.rvMallQuality, Boolean.TRUE);
                        rvMallQuality.addItemDecoration(new SectionDecoration() {
                            @Override
                            public SectionStyle getSectionStyle(int itemPosition) {
                                SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
                                solidSectionStyle.left = qualitySpacing;
                                solidSectionStyle.right = qualitySpacing;
                                solidSectionStyle.color = Color.TRANSPARENT;
                                return solidSectionStyle;
                            }
                        });
                    }
                    rvMallQuality.setVisibility(View.VISIBLE);
                }
                RecyclerView rvMallChannel = holder.getView(R.id.rvMallChannel);
                // A null or empty channel list hides the grid. Otherwise it shows five columns
                // with 4dp side gaps and a 10dp bottom gap.
                if (bean.getChannel() == null || bean.getChannel().size() <= 0) {
                    rvMallChannel.setVisibility(View.GONE);
                } else {
                    final ChannelAdapter channelAdapter = new ChannelAdapter(R.layout.item_item_mall_channel, bean.getChannel());
                    rvMallChannel.setAdapter(channelAdapter);
                    rvMallChannel.setLayoutManager(new LhGridLayoutManager(mContext, 5));
                    final int channelSpacing = DensityUtil.dpToPx(mContext, 4.0f);
                    final int channelBottomSpacing = DensityUtil.dpToPx(mContext, 10.0f);
                    if (rvMallChannel.getTag(R.id.rvMallChannel) == null) {
                        channelDecorationAdded = true;
                        rvMallChannel.setTag(R.id.rvMallChannel, Boolean.TRUE);
                        rvMallChannel.addItemDecoration(new SectionDecoration() {
                            @Override
                            public SectionStyle getSectionStyle(int itemPosition) {
                                SolidSectionStyle solidSectionStyle = new SolidSectionStyle();
                                solidSectionStyle.left = channelSpacing;
                                solidSectionStyle.right = channelSpacing;
                                solidSectionStyle.bottom = channelBottomSpacing;
                                solidSectionStyle.color = Color.TRANSPARENT;
                                return solidSectionStyle;
                            }
                        });
                    }
                    channelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseItemAdapter, View view, int position) {
                            // Region 2 with a one-based position: the fifth channel records
                            // position id 5 under event 194.
                            BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                            buryingExtraBean.setRegionId(2);
                            buryingExtraBean.setPositionId(position + 1);
                            BuryingUploader.upload(mContext, 194, pageName, "click", buryingExtraBean);

                            // The clicked adapter is cast back to ChannelAdapter to read the
                            // tapped item's redirect link.
                            String redirectUrl = ((ChannelAdapter) baseItemAdapter).getItem(position).getRedirecUrl();
                            AppProtocolRouter aspect = new AppProtocolRouter(mContext);
                            // A parsed intent gets only the burying extras. An http or https link
                            // opens H5DetailsActivity with an empty title. Any other link does
                            // nothing.
                            if (ValidationUtils.isNotNullOrPlaceholder(redirectUrl)) {
                                Intent i = aspect.parseIntent(redirectUrl);
                                if (i != null) {
                                    i.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());
                                    mContext.startActivity(i);
                                } else {
                                    if (redirectUrl.startsWith("http://") || redirectUrl.startsWith("https://")) {
                                        Intent intent = new Intent(mContext, H5DetailsActivity.class);
                                        intent.putExtra("topTitle", "").putExtra("h5Url", AppSettingsHelper.appendCommonParams(redirectUrl));
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                        }
                    });
                    rvMallChannel.setVisibility(View.VISIBLE);
                }
                // The promotion block needs both bargain and groupon. If either is missing, the
                // whole block is hidden.
                if (bean.getBargain() == null || bean.getGroupon() == null) {
                    holder.setGone(R.id.layoutMallPromotion, false);
                } else {
                    holder.setGone(R.id.layoutMallPromotion, true);
                    final MallPromotionBean bargainBean = bean.getBargain();
                    holder.setText(R.id.tvMallBargainTitle, bargainBean.getTitle());
                    holder.setText(R.id.tvMallBargainTip, bargainBean.getTip());
                    ImageView imageView = holder.getView(R.id.ivMallBargain);
                    GlideImageLoader.loadImage(mContext, bargainBean.getImage(), imageView);
                    // The count is formatted into the text_bargain_count resource string. The
                    // groupon side uses text_groupon_count the same way.
                    holder.setText(R.id.tvMallBargainCount, String.format(ResourceHelper.getString(R.string.text_bargain_count), bargainBean.getCount()));
                    holder.setText(R.id.tvMallBargainPrice, bargainBean.getPrice());
                    TextView oldPrice = holder.getView(R.id.tvMallBargainMarket);
                    oldPrice.setText(bargainBean.getOriginPrice());
                    // As with the auto module, setFlags leaves only strike-through and anti-alias
                    // on the original-price text.
                    oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.getView(R.id.layoutMallBargain).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            mContext.startActivity(new Intent(mContext, BargainListActivity.class));
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    final MallPromotionBean grouponBean = bean.getGroupon();
                    holder.setText(R.id.tvMallGrouponTitle, grouponBean.getTitle());
                    holder.setText(R.id.tvMallGrouponTip, grouponBean.getTip());
                    ImageView imageView2 = holder.getView(R.id.ivMallGroupon);
                    GlideImageLoader.loadImage(mContext, grouponBean.getImage(), imageView2);
                    holder.setText(R.id.tvMallGrouponCount, String.format(ResourceHelper.getString(R.string.text_groupon_count), grouponBean.getCount()));
                    holder.setText(R.id.tvMallGrouponPrice, grouponBean.getPrice());
                    TextView oldPrice2 = holder.getView(R.id.tvMallGrouponMarket);
                    oldPrice2.setText(grouponBean.getOriginPrice());
                    oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    holder.getView(R.id.layoutMallGroupon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            mContext.startActivity(new Intent(mContext, GrouponListActivity.class));
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
                // A null or empty pattern list hides the event block. Otherwise the first image
                // always binds, and the second binds only when there are at least two.
                final ArrayList<ChannelOtherBean.PatternBanner> patternList = bean.getPattern2();
                if (patternList == null || patternList.size() <= 0) {
                    holder.setGone(R.id.layoutMallEvent, false);
                } else {
                    holder.setGone(R.id.layoutMallEvent, true);
                    ImageView ivMallEvent1 = holder.getView(R.id.ivMallEvent1);
                    GlideImageLoader.loadImage(mContext, patternList.get(0).getImg(), ivMallEvent1);
                    ivMallEvent1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // Both event images upload event 201 with region 3. The first image
                            // uses position 1 and the second uses position 2.
                            BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                            buryingExtraBean.setRegionId(3);
                            buryingExtraBean.setPositionId(1);
                            BuryingUploader.upload(mContext, 201, pageName, "click", buryingExtraBean);
                            String redirectUrl = patternList.get(0).getLink();
                            AppProtocolRouter aspect = new AppProtocolRouter(mContext);
                            if (ValidationUtils.isNotNullOrPlaceholder(redirectUrl)) {
                                Intent i = aspect.parseIntent(redirectUrl);
                                if (i != null) {
                                    i.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());
                                    mContext.startActivity(i);
                                } else {
                                    if (redirectUrl.startsWith("http://") || redirectUrl.startsWith("https://")) {
                                        Intent intent = new Intent(mContext, H5DetailsActivity.class);
                                        intent.putExtra("topTitle", "").putExtra("h5Url", AppSettingsHelper.appendCommonParams(redirectUrl));
                                        mContext.startActivity(intent);
                                    }
                                }
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    if (patternList.size() > 1) {
                        ImageView ivMallEvent2 = holder.getView(R.id.ivMallEvent2);
                        GlideImageLoader.loadImage(mContext, patternList.get(1).getImg(), ivMallEvent2);
                        ivMallEvent2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSEventTraceEngine.onClickEventEnter(view, this);
                                BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                                buryingExtraBean.setRegionId(3);
                                buryingExtraBean.setPositionId(2);
                                BuryingUploader.upload(mContext, 201, pageName, "click", buryingExtraBean);

                                String redirectUrl = patternList.get(1).getLink();
                                AppProtocolRouter aspect = new AppProtocolRouter(mContext);
                                if (ValidationUtils.isNotNullOrPlaceholder(redirectUrl)) {
                                    Intent i = aspect.parseIntent(redirectUrl);
                                    if (i != null) {
                                        i.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());
                                        mContext.startActivity(i);
                                    } else {
                                        if (redirectUrl.startsWith("http://") || redirectUrl.startsWith("https://")) {
                                            Intent intent = new Intent(mContext, H5DetailsActivity.class);
                                            intent.putExtra("topTitle", "").putExtra("h5Url", AppSettingsHelper.appendCommonParams(redirectUrl));
                                            mContext.startActivity(intent);
                                        }
                                    }
                                }
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }
                }
                break;
            case 8:
                // The list must hold at least one entry, since get(0) runs without a check. Each
                // later image is bound only when the list is long enough, and the rest are hidden.
                ArrayList<ChannelOtherBean.PatternBanner> patternList2 = item.getPatternList();
                ImageView ivMallLeader1 = holder.getView(R.id.ivMallLeader1);
                ImageView ivMallLeader2 = holder.getView(R.id.ivMallLeader2);
                ImageView ivMallLeader3 = holder.getView(R.id.ivMallLeader3);
                ImageView ivMallLeader4 = holder.getView(R.id.ivMallLeader4);
                int patternSize = patternList2.size();
                ChannelOtherBean.PatternBanner patternBanner1 = patternList2.get(0);
                bindLeaderBanner(patternBanner1.getImg(), patternBanner1.getLink(), 1, ivMallLeader1);
                // The checks cascade: with two entries, images 1 and 2 are bound and 3 and 4 are
                // hidden; with four, all are bound.
                if (patternSize > 1) {
                    ChannelOtherBean.PatternBanner patternBanner2 = patternList2.get(1);
                    bindLeaderBanner(patternBanner2.getImg(), patternBanner2.getLink(), 2, ivMallLeader2);
                    if (patternSize > 2) {
                        ChannelOtherBean.PatternBanner patternBanner3 = patternList2.get(2);
                        bindLeaderBanner(patternBanner3.getImg(), patternBanner3.getLink(), 3, ivMallLeader3);
                        if (patternSize > 3) {
                            ChannelOtherBean.PatternBanner patternBanner4 = patternList2.get(3);
                            bindLeaderBanner(patternBanner4.getImg(), patternBanner4.getLink(), 4, ivMallLeader4);
                        } else {
                            ivMallLeader4.setVisibility(View.GONE);
                        }
                    } else {
                        ivMallLeader3.setVisibility(View.GONE);
                        ivMallLeader4.setVisibility(View.GONE);
                    }
                } else {
                    ivMallLeader2.setVisibility(View.GONE);
                    ivMallLeader3.setVisibility(View.GONE);
                    ivMallLeader4.setVisibility(View.GONE);
                }
                break;
            case 9:
                // As with the leader images, get(0) needs at least one entry. Entries 3 and 4
                // share the layoutMallL34 row, and entries 5 and 6 share layoutMallL56.
                ArrayList<ChannelOtherBean.PatternBanner> patternList3 = item.getPatternList();
                View itemL1 = holder.getView(R.id.layoutMallL1);
                View itemL2 = holder.getView(R.id.layoutMallL2);
                View itemL34 = holder.getView(R.id.layoutMallL34);
                View itemL3 = holder.getView(R.id.layoutMallL3);
                View itemL4 = holder.getView(R.id.layoutMallL4);
                View itemL56 = holder.getView(R.id.layoutMallL56);
                View itemL5 = holder.getView(R.id.layoutMallL5);
                View itemL6 = holder.getView(R.id.layoutMallL6);

                ImageView ivMallL1 = holder.getView(R.id.ivMallL1);
                ImageView ivMallL2 = holder.getView(R.id.ivMallL2);
                ImageView ivMallL3 = holder.getView(R.id.ivMallL3);
                ImageView ivMallL4 = holder.getView(R.id.ivMallL4);
                ImageView ivMallL5 = holder.getView(R.id.ivMallL5);
                ImageView ivMallL6 = holder.getView(R.id.ivMallL6);

                int patternSize2 = patternList3.size();
                ChannelOtherBean.PatternBanner patternBanner5 = patternList3.get(0);
                holder.setText(R.id.tvMallL1, patternBanner5.getTitle());
                holder.setText(R.id.tvMallLSub1, patternBanner5.getSubtitle());
                bindModuleBanner(patternBanner5.getLeaderImg(), patternBanner5.getLink(), 1, patternBanner5.getModuleId(), itemL1, ivMallL1);
                // With three entries: L1, L2 and L3 bind, the L34 row is shown, L4 is hidden and
                // the L56 row is hidden. With four, L4 is shown too.
                if (patternSize2 > 1) {
                    ChannelOtherBean.PatternBanner patternBanner6 = patternList3.get(1);
                    holder.setText(R.id.tvMallL2, patternBanner6.getTitle());
                    holder.setText(R.id.tvMallLSub2, patternBanner6.getSubtitle());
                    bindModuleBanner(patternBanner6.getLeaderImg(), patternBanner6.getLink(), 2, patternBanner6.getModuleId(), itemL2, ivMallL2);
                    if (patternSize2 > 2) {
                        itemL34.setVisibility(View.VISIBLE);
                        ChannelOtherBean.PatternBanner patternBanner7 = patternList3.get(2);
                        // Entries 3 to 6 set only a title. Only entries 1 and 2 also get a
                        // subtitle.
                        holder.setText(R.id.tvMallL3, patternBanner7.getTitle());
                        bindModuleBanner(patternBanner7.getLeaderImg(), patternBanner7.getLink(), 3, patternBanner7.getModuleId(), itemL3, ivMallL3);
                        if (patternSize2 > 3) {
                            itemL4.setVisibility(View.VISIBLE);
                            ChannelOtherBean.PatternBanner patternBanner8 = patternList3.get(3);
                            holder.setText(R.id.tvMallL4, patternBanner8.getTitle());
                            bindModuleBanner(patternBanner8.getLeaderImg(), patternBanner8.getLink(), 4, patternBanner8.getModuleId(), itemL4, ivMallL4);
                            // With five entries the L56 row is shown and the sixth image is
                            // hidden. A sixth entry shows it and binds it.
                            if (patternSize2 > 4) {
                                itemL56.setVisibility(View.VISIBLE);
                                ChannelOtherBean.PatternBanner patternBanner9 = patternList3.get(4);
                                holder.setText(R.id.tvMallL5, patternBanner9.getTitle());
                                bindModuleBanner(patternBanner9.getLeaderImg(), patternBanner9.getLink(), 5, patternBanner9.getModuleId(), itemL5, ivMallL5);
                                if (patternSize2 > 5) {
                                    ivMallL6.setVisibility(View.VISIBLE);
                                    ChannelOtherBean.PatternBanner patternBanner10 = patternList3.get(5);
                                    holder.setText(R.id.tvMallL6, patternBanner10.getTitle());
                                    bindModuleBanner(patternBanner10.getLeaderImg(), patternBanner10.getLink(), 6, patternBanner10.getModuleId(), itemL6, ivMallL6);
                                } else {
                                    ivMallL6.setVisibility(View.GONE);
                                }
                            } else {
                                itemL56.setVisibility(View.GONE);
                            }
                        } else {
                            itemL4.setVisibility(View.GONE);
                            itemL56.setVisibility(View.GONE);
                        }
                    } else {
                        itemL34.setVisibility(View.GONE);
                        itemL56.setVisibility(View.GONE);
                    }
                } else {
                    itemL34.setVisibility(View.GONE);
                    itemL56.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The states are checked in order and the first match wins. A logged-out user always gets the
     * register-gift state. A logged-in user gets incomplete profile, then show-order data, then
     * not signed in, then invite friends. A null moduleStatus skips every state that reads it.
     */
    private void bindJoyfulCard(BaseViewHolder holder, MallV2Bean item) {
        TextView infoJoyful = holder.getView(R.id.infoJoyful);
        TextView tvJoyfulOrderInfo = holder.getView(R.id.tvJoyfulOrderInfo);
        TextView goShowOrder = holder.getView(R.id.goShowOrder);
        View ivCloseJoyful = holder.getView(R.id.ivCloseJoyful);
        ImageView msgDrawCover = holder.getView(R.id.ivJoyful);
        View msgDownLayout1 = holder.getView(R.id.msgTopD);
        holder.getView(R.id.msgTopB);
        // The msgTopD layout is made visible on every bind, whatever state the card takes.
        msgDownLayout1.setVisibility(View.VISIBLE);
        final BusObject.FeedTopModuleStatus moduleStatus = item.getFeedTopModuleStatus();
        if (!AppSettingsHelper.isLoggedIn()) {
            // The close button is hidden while logged out. Each logged-in state sets it visible
            // again, which matters when a holder is recycled.
            ivCloseJoyful.setVisibility(View.GONE);
            LogUtil.info("nmnmnx1");
            String gift = item.getMsgUnLoginStr();
            if (!TextUtils.isEmpty(gift)) {
                // The colour span starts at index 5, the length of the fixed prefix including its
                // space, and covers exactly the gift text. A gift of "88" colours indices 5 to 7.
                String appName = "注册领取 " + gift + " 元新人礼包";
                SpannableString spannableString = new SpannableString(appName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_main_red));
                spannableString.setSpan(colorSpan, 5, 5 + gift.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoJoyful.setText(spannableString);
            }
            goShowOrder.setText("立即领取");
            // The cover image changes only when an image URL is present. Otherwise the holder
            // keeps the image it had.
            if (!TextUtils.isEmpty(item.getMsgUnLoginImg())) {
                com.bumptech.glide.Glide.with(mContext).load(item.getMsgUnLoginImg()).into(msgDrawCover);
            }
        } else {
            if (moduleStatus != null && !moduleStatus.isPerfectUserInfo()) {
                LogUtil.info("nmnmnx2");
                ivCloseJoyful.setVisibility(View.VISIBLE);
                infoJoyful.setText("完善" + "资料可得 10 果币价值 10 元");
                goShowOrder.setText("去完善");
                msgDrawCover.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.recommend_ic_integral));
            } else if (item.getShowOrderData() != null) {
                ivCloseJoyful.setVisibility(View.VISIBLE);
                LogUtil.info("nmnmnx4");
                UnShareOrderBean.Data data = item.getShowOrderData();
                if (data == null) {
                    return;
                }
                goShowOrder.setText("秀体验");
                // The cover uses the first product's show image, and only when the product list is
                // non-empty.
                if (data.getProducts() != null && data.getProducts().size() > 0) {
                    com.bumptech.glide.Glide.with(mContext).load(data.getProducts().get(0).getShow_image()).into((ImageView) holder.getView(R.id.ivJoyful));
                }
                // Tips replace the info text only when they are non-empty. Otherwise the text from
                // an earlier bind remains.
                if (!TextUtils.isEmpty(data.getTips())) {
                    holder.setText(R.id.infoJoyful, data.getTips());
                }
            } else if (moduleStatus != null && !moduleStatus.isSingIn()) {
                LogUtil.info("nmnmnx3");
                ivCloseJoyful.setVisibility(View.VISIBLE);
                // The sign-in and profile states both use the integral drawable as their cover.
                infoJoyful.setText("签到领取 " + "0.5" + " 果币，兑换精美商品");
                goShowOrder.setText("去签到");
                msgDrawCover.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.recommend_ic_integral));
            } else if (moduleStatus != null && moduleStatus.isInviteFriends()) {
                ivCloseJoyful.setVisibility(View.VISIBLE);
                infoJoyful.setText("邀请好友最高得" + 150 + "元优惠");
                item.getShowOrderData();
                // The invite image loads only when the module status has a non-empty invite image
                // URL.
                if (item.getFeedTopModuleStatus() != null && !TextUtils.isEmpty(item.getFeedTopModuleStatus().getInviteImg())) {
                    com.bumptech.glide.Glide.with(mContext).load(item.getFeedTopModuleStatus().getInviteImg()).into((ImageView) holder.getView(R.id.ivJoyful));
                }
                goShowOrder.setText("去邀请");
            } else {
                // No state applies, so the position passed is the holder's adapter position minus
                // getHeaderLayoutCount(). Any exception is reported instead of being thrown out of the bind.
                try {
                    this.b(holder.getAdapterPosition() - getHeaderLayoutCount());
                } catch (Exception e) {
                    ErrorReporter.reportException("catch", e);
                }
            }
        }
    }

    /**
     * Updates the message card after it has bound by searching the RecyclerView for the first view
     * with id infoJoyful. It does nothing if the user is logged in, the card is not attached, or
     * the gift is empty.
     */
    public void showRegisterGiftText(String gift) {
        TextView infoJoyful = getRecyclerView().findViewById(R.id.infoJoyful);
        if (!AppSettingsHelper.isLoggedIn()) {
            if (infoJoyful != null && !TextUtils.isEmpty(gift)) {
                String appName = "注册领取 " + gift + " 元新人礼包";
                SpannableString spannableString = new SpannableString(appName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_main_red));
                // Uses the same span as bindJoyfulCard: index 5 up to 5 plus the gift length.
                spannableString.setSpan(colorSpan, 5, 5 + gift.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                infoJoyful.setText(spannableString);
            }
        }
        LogUtil.info("xmnksklp");
    }

    /**
     * Sets the logged-out card image after binding. It returns right away for logged-in users,
     * whose card states set their own images.
     */
    public void loadJoyfulImage(String url) {
        if (AppSettingsHelper.isLoggedIn()) {
            return;
        }
        // findViewById returns the first match in the attached rows, or null when the card is not
        // on screen. In that case nothing loads.
        ImageView imageView = getRecyclerView().findViewById(R.id.ivJoyful);
        if (imageView != null && !TextUtils.isEmpty(url)) {
            com.bumptech.glide.Glide.with(mContext).load(url).into(imageView);
        }
    }

    /**
     * Appends more items to the recommend grid. It does nothing until a type-5 row has bound both
     * the grid and its adapter.
     */
    public void refreshRecommend(ArrayList<HomeGridBean> list) {
        if (recommendRecycler == null || recommendAdapter == null) {
            return;
        }
        // The list is passed through a raw Collection cast to addData on the adapter from the most
        // recent type-5 bind.
        recommendAdapter.addData((Collection) list);
    }

    /**
     * Acts on the most recently bound banner and does nothing before any banner has bound.
     * startBanner and releaseBanner below follow the same rule.
     */
    public void pauseBanner() {
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    public void startBanner() {
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    public void releaseBanner() {
        if (bannerView != null) {
            bannerView.releaseAutoPlay();
        }
    }

    /**
     * Makes the image visible first, so a view hidden on an earlier bind of this holder comes
     * back. Clicks upload event 202 with region 8 and the given position, from 1 to 4.
     */
    private void bindLeaderBanner(String imageUrl, final String link, final int position, ImageView imageView) {
        imageView.setVisibility(View.VISIBLE);
        GlideImageLoader.loadImage(mContext, imageUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                buryingExtraBean.setRegionId(8);
                buryingExtraBean.setPositionId(position);
                BuryingUploader.upload(mContext, 202, pageName, "click", buryingExtraBean);

                // A parsed intent gets only the burying extras. An http or https link opens
                // H5DetailsActivity with an empty title. Any other link, or one that fails
                // validation, opens nothing.
                AppProtocolRouter aspect = new AppProtocolRouter(mContext);
                if (ValidationUtils.isNotNullOrPlaceholder(link)) {
                    Intent i = aspect.parseIntent(link);
                    if (i != null) {
                        i.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());
                        mContext.startActivity(i);
                    } else {
                        if (link.startsWith("http://") || link.startsWith("https://")) {
                            Intent intent = new Intent(mContext, H5DetailsActivity.class);
                            intent.putExtra("topTitle", "").putExtra("h5Url", AppSettingsHelper.appendCommonParams(link));
                            mContext.startActivity(intent);
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * The click listener goes on the container view, so the whole block is tappable, not only the
     * image. Clicks upload event 200 with region 5, topic "1", the module id as list id, and the
     * given position from 1 to 6.
     */
    private void bindModuleBanner(String imageUrl, final String link, final int position, final String moduleId, View itemL2, ImageView imageView) {
        GlideImageLoader.loadImage(mContext, imageUrl, imageView);
        itemL2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                buryingExtraBean.setRegionId(5);
                buryingExtraBean.setPositionId(position);
                buryingExtraBean.setTopic_type("1");
                buryingExtraBean.setList_id(moduleId);
                BuryingUploader.upload(mContext, 200, pageName, "click", buryingExtraBean);

                AppProtocolRouter aspect = new AppProtocolRouter(mContext);
                if (ValidationUtils.isNotNullOrPlaceholder(link)) {
                    Intent i = aspect.parseIntent(link);
                    // Only a parsed intent gets the module type and id extras along with the
                    // burying extras. The H5 fallback gets just the URL with common params added
                    // and an empty title.
                    if (i != null) {
                        i.putExtra("module_type", buryingExtraBean.getTopic_type()).putExtra("module_id", buryingExtraBean.getList_id());
                        i.putExtra("region_id", buryingExtraBean.getRegion_id()).putExtra("burying_position_id", buryingExtraBean.getPosition_id());
                        mContext.startActivity(i);
                    } else {
                        if (link.startsWith("http://") || link.startsWith("https://")) {
                            Intent intent = new Intent(mContext, H5DetailsActivity.class);
                            intent.putExtra("topTitle", "").putExtra("h5Url", AppSettingsHelper.appendCommonParams(link));
                            mContext.startActivity(intent);
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
