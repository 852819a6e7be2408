/*
 * Binds home-page product cards of four view types, chosen by each item's type code. Code 0 is a
 * favorite card, 1 a large product card, 2 a small product card and 4 a browse card that shows
 * only a cover. Types 1 and 2 share one price rule: a "¥" price with a smaller currency sign, then
 * either a struck-through market price when it differs, or a sold-out label. Type 0 chooses
 * between a price reason and a tag. One size span and one rounded-corner transform are built on
 * the first bind and reused for every row.
 */
package com.cyrivio.myhome.mall.adapter;

import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.view.PromotionTagsView;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;
import com.quariza.baselib.util.ValidationUtils;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseMultiItemQuickAdapter<HomeGridBean, BaseViewHolder> {
    /**
     * Created lazily in convert and reused across all rows; it draws the first character of each
     * price at 12 sp.
     */
    private AbsoluteSizeSpan priceSpan;
    /**
     * Created lazily with radius argument 2 and shared by every image load that needs rounded
     * corners.
     */
    private RoundedCornersTransform cornerTransform;

    /**
     * Type codes 0, 1, 2 and 4 each get their own layout; convert branches on the same codes.
     */
    public HomeGridAdapter(ArrayList<HomeGridBean> list) {
        super(list);
        // 0：收藏 1：大图 2：小图 4：浏览
        addItemType(0, R.layout.item_home_collect);
        addItemType(1, R.layout.item_gift_large);
        addItemType(2, R.layout.item_gift_small);
        addItemType(4, R.layout.item_shop_browse);
    }


    @Override
    public void convert(BaseViewHolder helper, HomeGridBean item) {
        // Both shared objects need mContext, so they are built on the first bind and kept for all
        // later binds.
        if (priceSpan == null) {
            priceSpan = new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 12.0f), false);//设置字体大小
        }

        if (cornerTransform == null) {
            cornerTransform = new RoundedCornersTransform(mContext, 2);
        }
        // On the large card the cover loads without rounding while the badge icon is rounded, the
        // reverse of the small card.
        if (item.getItemType() == 1) {
            ImageView giftLargeIv = (ImageView) helper.getView(R.id.ivGiftLarge);
            GlideImageLoader.loadImage(mContext, item.getCover(), giftLargeIv);

            ImageView giftLargeBadge = (ImageView) helper.getView(R.id.ivGiftLargeBadge);
            GlideImageLoader.loadImageWithTransforms(mContext, item.getProductListIcon(), giftLargeBadge, cornerTransform);

            helper.setText(R.id.tvGiftLargeTitle, item.getTitle());

            // With setGone's boolean meaning visible, the subtitle shows only when
            // isNotNullOrPlaceholder passes, and is hidden otherwise so recycled rows lose old
            // text.
            if (ValidationUtils.isNotNullOrPlaceholder(item.getProductDesc())) {
                helper.setGone(R.id.tvGiftLargeSub, true);
                helper.setText(R.id.tvGiftLargeSub, item.getProductDesc());
            } else {
                helper.setGone(R.id.tvGiftLargeSub, false);
            }

            TextView tvGiftLargePrice = (TextView) helper.getView(R.id.tvGiftLargePrice);
            SpannableString ss;
            // "¥" plus the price, e.g. price 99 gives "¥99". Only "¥" is drawn at 12 sp; the
            // digits keep the view's own size.
            ss = new SpannableString("¥" + (item.getPrice()));
            ss.setSpan(priceSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvGiftLargePrice.setText(ss);

            //划线市场价
            TextView tvGiftLargeMarket = (TextView) helper.getView(R.id.tvGiftLargeMarket);
            // When sold out, the price turns gray and the market line shows the sold-out text. Its
            // paint flags are cleared so no strike-through stays from a recycled row.
            if (item.isSoldOut()) {
                tvGiftLargePrice.setTextColor(ResourceHelper.getColor(R.color.color_account_dividing));
                tvGiftLargeMarket.setVisibility(View.VISIBLE);
                tvGiftLargeMarket.setText(R.string.text_sold_out);
                tvGiftLargeMarket.getPaint().setFlags(0);
            } else {
                // getPrice must be non-null. A price different from the market price shows the
                // market price through text_price_all with a strike-through; an equal price hides
                // that line.
                if (!item.getPrice().equals(item.getMarketPrice())) {
                    tvGiftLargePrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
                    tvGiftLargeMarket.setVisibility(View.VISIBLE);
                    tvGiftLargeMarket.setText(String.format(ResourceHelper.getString(R.string.text_price_all), item.getMarketPrice()));
                    tvGiftLargeMarket.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    tvGiftLargePrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
                    tvGiftLargeMarket.setVisibility(View.GONE);
                }
            }

            // Each branch sets visibility both ways, so a recycled row does not keep the new badge
            // or promotion tags of a previous item.
            if (item.isNew()) {
                helper.setGone(R.id.ivGiftLargeNew, true);
            } else {
                helper.setGone(R.id.ivGiftLargeNew, false);
            }

            PromotionTagsView gridLargePromotionTag = (PromotionTagsView) helper.getView(R.id.tvGiftLargePromotion);
            if (item.isPromotion()) {
                gridLargePromotionTag.setVisibility(View.VISIBLE);
                gridLargePromotionTag.setData(item.getPromotionList());
            } else {
                gridLargePromotionTag.setVisibility(View.GONE);
            }


        } else if (item.getItemType() == 2) {
            // On the small card the cover is rounded and the badge is not.
            ImageView giftSmallIv = (ImageView) helper.getView(R.id.ivGiftSmall);
            GlideImageLoader.loadImageWithTransforms(mContext, item.getCover(), giftSmallIv, cornerTransform);

            ImageView giftBadge = (ImageView) helper.getView(R.id.ivGiftBadge);
            GlideImageLoader.loadImage(mContext, item.getProductListIcon(), giftBadge);

            TextView tvTitle = helper.getView(R.id.tvGiftSmallTitle);
            tvTitle.setText(item.getTitle());

            if (item.isNew()) {
                helper.setGone(R.id.ivGiftSmallNew, true);
            } else {
                helper.setGone(R.id.ivGiftSmallNew, false);
            }

            PromotionTagsView giftSmallPromotionTag = (PromotionTagsView) helper.getView(R.id.tvGiftSmallPromotion);
            if (item.isPromotion()) {
                giftSmallPromotionTag.setVisibility(View.VISIBLE);
                giftSmallPromotionTag.setData(item.getPromotionList());
            } else {
                giftSmallPromotionTag.setVisibility(View.GONE);
            }

            if (ValidationUtils.isNotNullOrPlaceholder(item.getProductDesc())) {
                helper.setGone(R.id.tvGiftSmallSub, true);
                helper.setText(R.id.tvGiftSmallSub, item.getProductDesc());
            } else {
                helper.setGone(R.id.tvGiftSmallSub, false);
            }

            TextView tvPrice = helper.getView(R.id.tvGiftSmallPrice);
            // Same price, market price and sold-out rules as the large card, applied to the small
            // card's views.
            SpannableString ss = new SpannableString("¥" + item.getPrice());
            ss.setSpan(priceSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice.setText(ss);

            TextView tvMarketPrice = helper.getView(R.id.tvGiftMarketPrice);

            if (item.isSoldOut()) {
                tvPrice.setTextColor(ResourceHelper.getColor(R.color.color_account_dividing));
                tvMarketPrice.setVisibility(View.VISIBLE);
                tvMarketPrice.setText(R.string.text_sold_out);
                tvMarketPrice.getPaint().setFlags(0);
            } else {
                if (!item.getPrice().equals(item.getMarketPrice())) {
                    tvPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
                    tvMarketPrice.setVisibility(View.VISIBLE);
                    tvMarketPrice.setText(String.format(ResourceHelper.getString(R.string.text_price_all), item.getMarketPrice()));
                    tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                } else {
                    tvPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
                    tvMarketPrice.setVisibility(View.GONE);
                }
            }

        } else if (item.getItemType() == 0) {
            ImageView collectIv = (ImageView) helper.getView(R.id.ivItemCollect);
            GlideImageLoader.loadImageWithTransforms(mContext, item.getCover(), collectIv, cornerTransform);

            helper.setText(R.id.tvItemCollectTitle, item.getTitle());

            TextView tvCollectStyle = helper.getView(R.id.tvItemCollectStyle);
            if (item.isQuariza()) {
                tvCollectStyle.setText(item.getQuarizaStr());
                tvCollectStyle.setVisibility(View.VISIBLE);
            } else {
                tvCollectStyle.setVisibility(View.GONE);
            }

            TextView tvCollectPrice = helper.getView(R.id.tvItemCollectPrice);
            // Here the price first goes through the text_price_all format, and the size span
            // covers the first character of the formatted string.
            SpannableStringBuilder ssb = new SpannableStringBuilder(String.format(ResourceHelper.getString(R.string.text_price_all), item.getPrice()));
            ssb.setSpan(priceSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvCollectPrice.setText(ssb);

            //标签
            ImageView giftBadge = (ImageView) helper.getView(R.id.ivGiftBadge);
            GlideImageLoader.loadImage(mContext, item.getProductListIcon(), giftBadge);

            // 标签文字
            TextView collectTag = helper.getView(R.id.tvItemCollectTag);
            // When sold out, the tag shows in gray and the price reason is hidden. Otherwise a
            // non-placeholder price reason wins and hides the tag. Without a reason, the tag shows
            // in blue only for new items.
            TextView priceTxt = helper.getView(R.id.tvGiftSmallReason);
            if (item.isSoldOut()) {
                tvCollectPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                collectTag.setText(item.getTag());
                collectTag.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                collectTag.setVisibility(View.VISIBLE);
                priceTxt.setVisibility(View.GONE);
            } else {
                tvCollectPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
                if (ValidationUtils.isNotNullOrPlaceholder(item.getPriceReason())) {
                    priceTxt.setText(item.getPriceReason());
                    priceTxt.setVisibility(View.VISIBLE);
                    collectTag.setVisibility(View.GONE);
                } else {
                    priceTxt.setVisibility(View.GONE);
                    if (item.isNew()) {
                        collectTag.setText(item.getTag());
                        collectTag.setTextColor(ResourceHelper.getColor(R.color.color_third_blue));
                        collectTag.setVisibility(View.VISIBLE);
                    } else {
                        collectTag.setVisibility(View.GONE);
                    }
                }
            }

        } else if (item.getItemType() == 4) {
            ImageView collectIv = (ImageView) helper.getView(R.id.ivItemBrowse);
            GlideImageLoader.loadImageWithTransforms(mContext, item.getCover(), collectIv, cornerTransform);
        }

    }
}
