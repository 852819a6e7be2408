/*
 * Fills grid cells from HomeGridBean items. Each cell has a square cover image whose side is fixed
 * when the adapter is built, a title, a price with smaller currency and suffix text, and an
 * optional price reason. Sold-out items use the plain content colour and never show a reason.
 * Other items show the price in red, and the reason only when there is one.
 */
package com.cyrivio.myhome.me.adapter;

import android.text.Spannable;
import android.text.SpannableString;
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

public class GiftGridAdapter extends BaseQuickAdapter<HomeGridBean, BaseViewHolder> {
    /**
     * Side length in pixels that every cell's cover image is forced to.
     */
    private int imageSize;

    public GiftGridAdapter(List<HomeGridBean> data,int imageSize) {
        super(R.layout.item_daily_sign, data);
        this.imageSize=imageSize;

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGridBean item) {

        ImageView ivGiftSmall=(ImageView) helper.getView(R.id.ivGiftSmall);

        // The cast requires the image's parent to be a RelativeLayout. The existing params are
        // changed in place and then set again so that the view re-lays itself out.
        RelativeLayout.LayoutParams tidingsLayoutParams = (RelativeLayout.LayoutParams)ivGiftSmall.getLayoutParams();
        tidingsLayoutParams.width=imageSize;
        tidingsLayoutParams.height=imageSize;
        ivGiftSmall.setLayoutParams(tidingsLayoutParams);


        GlideImageLoader.loadImage(mContext,item.getCover(),ivGiftSmall);

        ((TextView) helper.getView(R.id.tvGiftSmallTitle)).setText(item.getTitle());

        TextView tvGiftSmallPrice = (TextView) helper.getView(R.id.tvGiftSmallPrice);
        // The currency sign goes first. For example, a start price of 99 gives a three-character
        // string whose index 0 is the sign.
        String price = "\u00A5" + item.getPriceStart();
        SpannableString spannableString = new SpannableString(price);
        // The span covers only index 0, the sign, and sets it to 13sp. The size is converted to
        // pixels first, which is why the dip flag is false.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 13f), false), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (price.contains("起")) {
            // The last two characters are also set to 13sp. For a 6-character price the span
            // covers indices 4 and 5.
            spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 13f), false),price.length()-2, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvGiftSmallPrice.setText(spannableString);
        TextView tvGiftSmallReason = (TextView) helper.getView(R.id.tvGiftSmallReason);
        // Sold-out rows hide the reason in every case, so any reason text from a recycled cell
        // stays hidden.
        if (item.isSoldOut()) {
            tvGiftSmallPrice.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            tvGiftSmallReason.setVisibility(View.GONE);
        } else {
            tvGiftSmallPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
            // The reason is shown only when ValidationUtils.isNotNullOrPlaceholder accepts it.
            // Otherwise it is hidden rather than left with old text.
            if (ValidationUtils.isNotNullOrPlaceholder(item.getPriceReason())) {
                tvGiftSmallReason.setText(item.getPriceReason());
                tvGiftSmallReason.setVisibility(View.VISIBLE);
            } else {
                tvGiftSmallReason.setVisibility(View.GONE);
            }
        }


    }
}
