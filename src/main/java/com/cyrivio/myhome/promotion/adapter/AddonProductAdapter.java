/*
 * Binds each add-on product row in a list. The cover and a rounded badge image load through the
 * image loader. The title, optional description, price, market price or sold-out text, new badge
 * and promotion tags are set from the item. The price size span and the corner transform are built
 * once, on the first bind, and every later row shares them. Taps on the cart icon go to the
 * adapter's child-click listener and are not handled here.
 */
package com.cyrivio.myhome.promotion.adapter;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.view.PromotionTagsView;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;

import java.util.ArrayList;

public class AddonProductAdapter extends BaseQuickAdapter<HomeGridBean, BaseViewHolder> {

    private AbsoluteSizeSpan priceSpan;
    private RoundedCornersTransform cornerTransform;

    public AddonProductAdapter(ArrayList<HomeGridBean> data) {
        super(R.layout.item_addon_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGridBean item) {
        // Created on the first bind and reused for every later row, so convert does not allocate a
        // span per item.
        if (priceSpan == null) {
            priceSpan = new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 12f), false);
        }
        if (cornerTransform == null) {
            cornerTransform = new RoundedCornersTransform(mContext, 2);
        }

        ImageView ivGiftImage = helper.getView(R.id.ivGiftLarge);
        GlideImageLoader.loadImage(mContext, item.getCover(), ivGiftImage);
        ImageView ivGiftBadge = helper.getView(R.id.ivGiftLargeBadge);
        GlideImageLoader.loadImageWithTransforms(mContext, item.getProductListIcon(), ivGiftBadge, new BitmapTransformation[]{cornerTransform});
        helper.setText(R.id.tvGiftLargeTitle, item.getTitle());
        if (ValidationUtils.isNotNullOrPlaceholder(item.getProductDesc())) {
            // setGone with true shows the view and with false hides it, so the description line
            // appears only when the text passes the check.
            helper.setGone(R.id.tvGiftLargeSub, true);
            helper.setText(R.id.tvGiftLargeSub, item.getProductDesc());
        } else {
            helper.setGone(R.id.tvGiftLargeSub, false);
        }
        TextView tvPrice = helper.getView(R.id.tvGiftLargePrice);
        SpannableString priceString = new SpannableString("¥" + item.getPrice());
        // The span covers only index 0, the currency sign. For a price of 29.90 the text is
        // ¥29.90, with ¥ drawn at 12sp and the digits at the view's own size.
        priceString.setSpan(priceSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(priceString);
        TextView tvMarketPrice = helper.getView(R.id.tvGiftLargeMarket);
        // Every branch sets the price color and the market view's visibility, because a recycled
        // row may still carry the state of an earlier item.
        if (item.isSoldOut()) {
            //售罄样式
            tvPrice.setTextColor(ResourceHelper.getColor(R.color.color_account_dividing));
            tvMarketPrice.setVisibility(View.VISIBLE);
            tvMarketPrice.setText(R.string.text_sold_out);
            // Clearing the paint flags removes a strike-through that a discounted item bound
            // earlier left on this view.
            tvMarketPrice.getPaint().setFlags(0);
        } else if (!item.getPrice().equals(item.getMarketPrice())) {
            tvPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
            tvMarketPrice.setVisibility(View.VISIBLE);
            tvMarketPrice.setText(String.format(ResourceHelper.getString(R.string.text_price_all), item.getMarketPrice()));
            tvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            tvPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
            tvMarketPrice.setVisibility(View.GONE);
        }
        if (item.isNew()) {
            helper.setGone(R.id.ivGiftLargeNew, true);
        } else {
            helper.setGone(R.id.ivGiftLargeNew, false);
        }
        PromotionTagsView tags = helper.getView(R.id.tvGiftLargePromotion);
        if (item.isPromotion()) {
            tags.setVisibility(View.VISIBLE);
            tags.setData(item.getPromotionList());
        } else {
            tags.setVisibility(View.GONE);
        }
        // Registers the cart icon so its taps reach the adapter's child-click listener along with
        // this row's position.
        helper.addOnClickListener(new int[]{R.id.ivGiftLargeCart});
    }

}
