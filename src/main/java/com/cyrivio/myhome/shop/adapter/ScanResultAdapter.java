/*
 * Binds scan results as a list with two item types. Type 0 rows show the product image, brand,
 * title, price and new/hot badges. Type 3 uses an empty-state layout, and nothing is bound to it.
 */
package com.cyrivio.myhome.shop.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;

public class ScanResultAdapter extends BaseMultiItemQuickAdapter<HomeGridBean, BaseViewHolder> {
    public ScanResultAdapter(ArrayList<HomeGridBean> data) {
        super(data);
        addItemType(0, R.layout.item_scan_result);
        addItemType(3, R.layout.item_scan_result_empty);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGridBean item) {
        if (item.getItemType() == 0) {
            // fitCenter keeps the whole product image inside the view.
            ImageView ivScanResult = (ImageView) helper.getView(R.id.ivScanResult);
            com.bumptech.glide.Glide.with(mContext).load(item.getOptionImg())
                    .placeholder(R.drawable.bg_place_color)
                    .fitCenter()
                    .into(ivScanResult);
            helper.setText(R.id.tvScanResultBrand, item.getOptionBrand());
            helper.setText(R.id.tvScanResultTitle, item.getOptionTitle());
            //价格
            TextView tvScanResultPrice = (TextView) helper.getView(R.id.tvScanResultPrice);
            // Only the first character, the ¥ sign, is drawn at 12 sp. AbsoluteSizeSpan receives a
            // pixel value here, so its dip flag is false.
            SpannableString ss = new SpannableString("¥" + item.getOptionPrice());
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(mContext, 12.0F), false),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvScanResultPrice.setText(ss);
            // Taken together, the four branches show each badge exactly when its own flag is set.
            if (item.isNew() && item.isHot()) {
                helper.setGone(R.id.ivGiftSmallNew, true);
                helper.setGone(R.id.ivGiftSmallHot, true);
            } else if (item.isNew()) {
                helper.setGone(R.id.ivGiftSmallNew, true);
                helper.setGone(R.id.ivGiftSmallHot, false);
            } else if (item.isHot()) {
                helper.setGone(R.id.ivGiftSmallNew, false);
                helper.setGone(R.id.ivGiftSmallHot, true);
            } else {
                helper.setGone(R.id.ivGiftSmallNew, false);
                helper.setGone(R.id.ivGiftSmallHot, false);
            }
            // Taps on the spec area go to the adapter's child click listener.
            helper.addOnClickListener(new int[]{R.id.layoutScanResultSpec});

        }
    }
}
