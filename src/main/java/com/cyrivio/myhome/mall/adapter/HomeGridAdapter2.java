/*
 * Binds product cards for a three-column grid, using the item_item_mall_auto layout. Each card has
 * a square cover, a title and a price with a smaller currency sign. An optional price reason shows
 * only for items that are not sold out. An optional badge image shows only after setBadgeType has
 * been called with "2". Sold-out items get a grey price.
 */
package com.cyrivio.myhome.mall.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.List;

public class HomeGridAdapter2 extends BaseQuickAdapter<HomeGridBean, BaseViewHolder> {
    private int sizeMode;
    private String badgeType;

    public  void setSizeMode(int mode) {
        sizeMode = mode;
    }

    public void setBadgeType(String type){
        badgeType = type;
    }

    public HomeGridAdapter2(List<HomeGridBean> data) {
        super(R.layout.item_item_mall_auto, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGridBean item) {

            ImageView ivGiftSmall = helper.getView(R.id.ivGiftSmall);

        RelativeLayout.LayoutParams imgPar = (RelativeLayout.LayoutParams) ivGiftSmall.getLayoutParams();
        // 46 dp of horizontal spacing is removed before the width is split into three columns. On
        // a 1080 px screen where 46 dp is 138 px, each cover is (1080 - 138) / 3 = 314 px square.
        int width = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dpToPx(mContext, 46));
        imgPar.height = imgPar.width = width / 3;

        ivGiftSmall.setLayoutParams(imgPar);
            GlideImageLoader.loadImage(mContext, item.getCover(), ivGiftSmall);
            ((TextView) helper.getView(R.id.tvGiftSmallTitle)).setText(item.getTitle());

            TextView priceTv = helper.getView(R.id.tvGiftSmallPrice);
            // The text is the ¥ sign (U+00A5) followed by getPriceStart, and only the sign, index
            // 0 to 1, is set to 12 sp.
            String text = "\u00A5" + item.getPriceStart();
            SpannableString span = new SpannableString(text);
            AbsoluteSizeSpan yuanSpan = new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 12), false);
            span.setSpan(yuanSpan, 0, "¥".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // When the text contains that marker character, the last two characters are also set
            // to 12 sp; for a four-character text the span covers indices 2 to 4.
            if (text.contains("起")){
                AbsoluteSizeSpan yuanSpan2 = new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 12), false);
                span.setSpan(yuanSpan2, text.length() - 2, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            priceTv.setText(span);

            TextView priceReason = helper.getView(R.id.tvGiftSmallReason);
            // Both branches set the price color, so a recycled card never keeps the other state's
            // color.
            if (item.isSoldOut()) {
                priceTv.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
                priceReason.setVisibility(View.GONE);
            } else {
                priceTv.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
                if (ValidationUtils.isNotNullOrPlaceholder(item.getPriceReason())) {
                    priceReason.setText(item.getPriceReason());
                    priceReason.setVisibility(View.VISIBLE);
                } else {
                    priceReason.setVisibility(View.GONE);
                }
            }

            ImageView ivGiftLBadge = helper.getView(R.id.ivGiftLBadge);
            // Putting the constant first keeps a null badgeType on the hide branch.
            if ("2".equals(badgeType)) {
                GlideImageLoader.loadImage(mContext, item.getBadge(), ivGiftLBadge);
                ivGiftLBadge.setVisibility(View.VISIBLE);
            } else {
                ivGiftLBadge.setVisibility(View.GONE);
            }
        }
    }
