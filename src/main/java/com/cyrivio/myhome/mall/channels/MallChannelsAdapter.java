/*
 * Binds mall channel items into one of three card layouts chosen by each entity's type: 17 for the
 * crowd-funding card, 10 for the group-card product and 15 for the subject banner. Full binds go
 * through convert, which dispatches to one bind method per type. Payload binds only refresh the
 * crowd-funding state text. The crowd-funding and product cards share the brand logo, brand name
 * and brand-row click handling. The product card ends by greying brand, title and price through
 * setBrandTextColor, and sets visibility explicitly in both of its branches because holders are
 * reused.
 */
package com.cyrivio.myhome.mall.channels;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.base.AppContextHolder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.MSUEntity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CenteredImageSpan;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.NumberFormatUtils;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.TimeFormatUtils;
import com.cyrivio.myhome.util.transform.BorderTransformation;

import java.util.List;

public class MallChannelsAdapter extends BaseQuickAdapter<MallChannelsItemEntity, BaseViewHolder> {

    private ChannelListPresenter presenter;

    public MallChannelsAdapter(ChannelListPresenter channelListPresenter) {
        // No single layout id and no initial data are passed; layouts come from the multi-type
        // delegate registered below, keyed by entity type.
        super(null);
        this.presenter = channelListPresenter;


        // The entity's getType value is used directly as the view type; only 17, 10 and 15 have a
        // layout registered here.
        setMultiTypeDelegate(new com.chad.library.adapter.base.util.MultiTypeDelegate<MallChannelsItemEntity>() {
            @Override
            protected int getItemType(MallChannelsItemEntity mallChannelsItemEntity) {
                return mallChannelsItemEntity.getType();
            }
        });

        getMultiTypeDelegate().registerItemType(17, R.layout.item_mall_channel_amodel_crowd_funding);
        getMultiTypeDelegate().registerItemType(10, R.layout.item_mall_channel_amodel_group_card);
        getMultiTypeDelegate().registerItemType(15, R.layout.item_mall_channel_amodel_subject);
    }

    /**
     * Runs for partial updates that carry a payload. After the base call, only a type 17 card has
     * its state text replaced with the entity's countdown text, so images and other views are not
     * reloaded.
     */
    @Override
    protected void convertPayloads(BaseViewHolder viewHolder, final MallChannelsItemEntity entity, List<Object> payloads) {
        super.convertPayloads(viewHolder, entity, payloads);
        int type = viewHolder.getItemViewType();
        if (type == 17) {
            viewHolder.setText(R.id.mall_product_state, entity.getCountDownText());
        }
    }

    /**
     * Full bind: dispatches on the holder's view type, and a type other than 17, 10 or 15 binds
     * nothing.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, MallChannelsItemEntity entity) {

        int type = viewHolder.getItemViewType();
        switch (type) {
            case 17:
                // Position is the layout position minus getHeaderLayoutCount(). The bind methods take it but never
                // read it.
                bindCrowdFunding(viewHolder, entity, viewHolder.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 10:
                bindProduct(viewHolder, entity, viewHolder.getLayoutPosition() - getHeaderLayoutCount());
                break;
            case 15:
                bindSubject(viewHolder, entity, viewHolder.getLayoutPosition() - getHeaderLayoutCount());
                break;
        }
    }

    /**
     * Binds a crowd-funding card from activity_info, org_info and stock. Image URLs pass through
     * applyImageStyle first, with style 21 for the cover and 12 for the brand logo, and
     * placeholders show while loading.
     */
    private void bindCrowdFunding(BaseViewHolder viewHolder, MallChannelsItemEntity listEntity, int position) {
        GlideImageLoader.loadImageWithPlaceholder(mContext,
                ImageUrlUtils.applyImageStyle(listEntity.getActivity_info().getList_img(), 21),
                R.drawable.bg_place_color, (ImageView) viewHolder.getView(R.id.imageView));

        //品牌名头像
        GlideImageLoader.loadImageWithSizeAndTransforms(mContext,
                ImageUrlUtils.applyImageStyle(listEntity.getOrg_info().getProfile_picture(), 12),
                viewHolder.getView(R.id.mall_list_brand_logo), R.mipmap.brand_ic_normal,
                new BitmapTransformation[]{new BorderTransformation(mContext,
                        DensityUtil.dpToPx(AppContextHolder.application, 1.0F),
                        ResourceHelper.getColor(R.color.line_channle2))});

        viewHolder.setText(R.id.brandsName, listEntity.getOrg_info().getName());

        // Tapping the brand row opens the homepage or group for org_info's group id and the org
        // user id; the enter and exit calls bracket the click for event tracing.
        viewHolder.getView(R.id.layoutSingleBrand).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageOrGroup(mContext, listEntity.getOrg_info().getGroup_id(), listEntity.getOrgUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        TextView tvProductTitle = viewHolder.getView(R.id.title);
        // The title is prefixed by the crowd-funding label image, drawn 30 by 18 dp.
        tvProductTitle.setText(CenteredImageSpan.buildImageText(3, R.mipmap.lab_crowdfunding,
                DensityUtil.dpToPx(AppContextHolder.application, 30.0F),
                DensityUtil.dpToPx(AppContextHolder.application, 18.0F),
                listEntity.getActivity_info().getTitle()));

        ProgressBar progress = viewHolder.getView(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        // Max is set before progress because ProgressBar clamps progress to the current max;
        // reversed, a target larger than the previous max could cut progress short. For example,
        // target 500 and achieved 120 fill 24% of the bar, and the percent text is computed from
        // the same pair.
        progress.setMax(listEntity.getActivity_info().getCrowdfunding().getTarget());
        progress.setProgress(listEntity.getActivity_info().getCrowdfunding().getAchieved());

        viewHolder.setText(R.id.mall_group_card_list_process, NumberFormatUtils.formatPercent(listEntity.getActivity_info().getCrowdfunding().getAchieved(), listEntity.getActivity_info().getCrowdfunding().getTarget()));
        // The price slot shows the achieved amount formatted as yuan, not a unit price.
        viewHolder.setText(R.id.tv_mall_group_card_goods_price, AppSettingsHelper.formatPriceYuan(listEntity.getActivity_info().getCrowdfunding().getAchieved()));

        // Stock at or below 0 shows a fixed sold-out label. Otherwise the remaining time is
        // end_time minus server_time, so the device clock plays no part: an end of 5000 and a
        // server time of 2000 pass 3000 to formatRemainingShort.
        if (listEntity.getStock() <= 0) {
            viewHolder.setText(R.id.mall_product_state, "已抢光");
        } else {
            viewHolder.setText(R.id.mall_product_state, TimeFormatUtils.formatRemainingShort(listEntity.getActivity_info().getTime_conf().getEnd_time() - listEntity.getActivity_info().getTime_conf().getServer_time()));
        }

    }

    /**
     * Binds a product card from product_info. Promotional items take price and delivery text from
     * the selected MSU; other items take them from price and highlight.
     */
    private void bindProduct(BaseViewHolder viewHolder, MallChannelsItemEntity listEntity, int position) {
        GlideImageLoader.loadImageWithPlaceholder(mContext,
                ImageUrlUtils.applyImageStyle(listEntity.getProduct_info().getList_img(), 21),
                R.drawable.bg_place_color, (ImageView) viewHolder.getView(R.id.imageView));

        // Only the first icon of icon_list is shown, in a 115 dp square. The view is made visible
        // explicitly because a reused holder may have hidden it.
        if (listEntity.getIcon_list() != null && listEntity.getIcon_list().size() > 0) {
            ImageView imageView = viewHolder.getView(R.id.lable_image);

            int imageWidth = DensityUtil.dpToPx(mContext, 115.0F);
            RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            linearParams.width = imageWidth;
            linearParams.height = imageWidth;
            imageView.setLayoutParams(linearParams);

            imageView.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageFullCache(mContext, listEntity.getIcon_list().get(0).getIcon(), imageView);
        } else {
            // setGone with false sets the view to GONE; with true it becomes visible.
            viewHolder.setGone(R.id.lable_image, false);
        }

        //品牌名头像
        GlideImageLoader.loadImageWithSizeAndTransforms(mContext,
                ImageUrlUtils.applyImageStyle(listEntity.getOrg_info().getProfile_picture(), 12),
                viewHolder.getView(R.id.mall_list_brand_logo), R.mipmap.brand_ic_normal,
                new BitmapTransformation[]{new BorderTransformation(mContext,
                        DensityUtil.dpToPx(AppContextHolder.application, 1.0F),
                        ResourceHelper.getColor(R.color.line_channle2))});

        viewHolder.setText(R.id.brandsName, listEntity.getOrg_info().getName());

        viewHolder.getView(R.id.layoutSingleBrand).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                ActivityNavigator.openHomepageOrGroup(mContext, listEntity.getOrg_info().getGroup_id(), listEntity.getOrgUserId());
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        TextView tvProductTitle = viewHolder.getView(R.id.title);
        TextView tvProductOldPrice = viewHolder.getView(R.id.tv_mall_group_card_goods_old_price);
        if (listEntity.isPromotion()) {
            // Promotional titles carry the presell label image at the same 30 by 18 dp as the
            // crowd-funding title.
            tvProductTitle.setText(CenteredImageSpan.buildImageText(3, R.mipmap.lab_presell,
                    DensityUtil.dpToPx(AppContextHolder.application, 30.0F),
                    DensityUtil.dpToPx(AppContextHolder.application, 18.0F),
                    listEntity.getProduct_info().getTitle()));

            final MSUEntity msuEntity = listEntity.getSeletedMsu();
            // Without a selected MSU the delivery text is hidden, the price is left blank and the
            // struck-through old price is removed.
            if (msuEntity != null) {
                viewHolder.setGone(R.id.msu_highlist, true);
                viewHolder.setText(R.id.msu_highlist, msuEntity.getDelivery_time());

                // The benchmark price from promotion_detail is cast to long before formatting.
                viewHolder.setText(R.id.tv_mall_group_card_goods_price, AppSettingsHelper.formatPriceYuan((long) msuEntity.getPromotion_detail().getBenchmark_price()));

                tvProductOldPrice.setVisibility(View.VISIBLE);
                tvProductOldPrice.setText("¥" + AppSettingsHelper.formatPriceYuan(msuEntity.getMarketPrice()));
                // setFlags replaces all paint flags, so anti-alias is set together with
                // strike-through to keep the text smoothed.
                tvProductOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                viewHolder.setGone(R.id.msu_highlist, false);
                viewHolder.setText(R.id.tv_mall_group_card_goods_price, "");
                tvProductOldPrice.setVisibility(View.GONE);
            }
            // A promotion with total_remaining at or below 0 shows the sold-out label in place of
            // the buy text and progress bar.
            if (listEntity.getTotal_remaining() <= 0) {
                viewHolder.setGone(R.id.tv_mall_group_card_buy, false);
                viewHolder.setGone(R.id.progress, false);
                viewHolder.setGone(R.id.mall_product_state, true);
                viewHolder.setText(R.id.mall_product_state, "已抢光");
            } else {
                viewHolder.setGone(R.id.mall_product_state, false);
                TextView tvProductBuy = viewHolder.getView(R.id.tv_mall_group_card_buy);
                tvProductBuy.setVisibility(View.VISIBLE);
                ProgressBar productProgress = viewHolder.getView(R.id.progress);
                productProgress.setVisibility(View.VISIBLE);
                // The sold count is total_stock minus total_remaining. Stock 100 with 30 remaining
                // shows 70/100 after the prefix and fills the bar to 70 of 100, with max set first
                // as in the crowd-funding bar.
                int remainder = listEntity.getTotal_stock() - listEntity.getTotal_remaining();
                tvProductBuy.setText("已售 " + remainder + "/" + listEntity.getTotal_stock());
                productProgress.setMax(listEntity.getTotal_stock());
                productProgress.setProgress(remainder);
            }
        } else {
            tvProductTitle.setText(listEntity.getProduct_info().getTitle());

            viewHolder.setText(R.id.tv_mall_group_card_goods_price, AppSettingsHelper.formatPriceYuan(listEntity.getPrice().getNow()));
            tvProductOldPrice.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(listEntity.getProduct_info().getHighlight())) {
                viewHolder.setGone(R.id.msu_highlist, true);
                viewHolder.setText(R.id.msu_highlist, listEntity.getProduct_info().getHighlight());
            } else {
                viewHolder.setGone(R.id.msu_highlist, false);
            }

            // Non-promotional items never show buy text or progress; only stock at or below 0
            // shows the sold-out label.
            viewHolder.setGone(R.id.tv_mall_group_card_buy, false);
            viewHolder.setGone(R.id.progress, false);
            if (listEntity.getStock() <= 0) {
                viewHolder.setGone(R.id.mall_product_state, true);
                viewHolder.setText(R.id.mall_product_state, "售罄");
            } else {
                viewHolder.setGone(R.id.mall_product_state, false);
            }
        }
        // The card is greyed when stock is at or below zero, and for promotions also when
        // total_remaining is at or below zero.
        setBrandTextColor(viewHolder, (listEntity.isPromotion() && listEntity.getTotal_remaining() <= 0) || listEntity.getStock() <= 0);
    }

    /**
     * Subject banner: loads the subject image with full caching and shows the module title,
     * forcing the title visible on each bind.
     */
    private void bindSubject(BaseViewHolder viewHolder, MallChannelsItemEntity listEntity, int position) {
        ImageView imageView = viewHolder.getView(R.id.item_brands_image);
        GlideImageLoader.loadImageFullCache(mContext, listEntity.getSubjectImageUrl(), imageView);
        TextView text = viewHolder.getView(R.id.item_brands_name);
        text.setVisibility(View.VISIBLE);
        text.setText(listEntity.getModule_info().getTitle());
    }

    /**
     * Uses the content colour for brand name, title and current price when sold out, and the title
     * colour otherwise. Both branches set all three views because a reused holder may still carry
     * the previous item's colour.
     */
    private void setBrandTextColor(BaseViewHolder helper, boolean isSoldOut) {
        TextView brandName = helper.getView(R.id.brandsName);
        TextView title = helper.getView(R.id.title);
        TextView curPrice = helper.getView(R.id.tv_mall_group_card_goods_price);

        if (isSoldOut) {
            brandName.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            title.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            curPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
        } else {
            brandName.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            title.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            curPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
        }
    }

}
