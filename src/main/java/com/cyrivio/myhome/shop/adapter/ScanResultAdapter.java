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

/**
 * Uses two layouts. Type 0 is a result card and type 3 is the empty-state row, which binds
 * nothing.
 */
public class ScanResultAdapter extends BaseMultiItemQuickAdapter<HomeGridBean, BaseViewHolder> {
    public ScanResultAdapter(ArrayList<HomeGridBean> data) {
        super(data);
        a(0, R.layout.item_scan_result);
        a(3, R.layout.item_scan_result_empty);
    }

    @Override
    protected void a(BaseViewHolder helper, HomeGridBean item) {
        if (item.getItemType() == 0) {
            ImageView ivScanResult = (ImageView) helper.a(R.id.ivScanResult);
            com.bumptech.glide.Glide.b(b_5).a(item.getOptionImg())
                    .a(R.drawable.bg_place_color)
                    .a()
                    .a(ivScanResult);
            helper.a(R.id.tvScanResultBrand, item.getOptionBrand());
            helper.a(R.id.tvScanResultTitle, item.getOptionTitle());
            //价格
            TextView tvScanResultPrice = (TextView) helper.a(R.id.tvScanResultPrice);
            SpannableString ss = new SpannableString("¥" + item.getOptionPrice());
            // Only the first character, the "¥", is shrunk. The size is already in px, so the
            // span's dip flag is false.
            ss.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(b_5, 12.0F), false),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvScanResultPrice.setText(ss);
            // Each flag controls its own badge. Every branch sets both badges so recycled rows
            // lose badges they no longer have.
            if (item.isNew() && item.isHot()) {
                helper.a(R.id.ivGiftSmallNew, true);
                helper.a(R.id.ivGiftSmallHot, true);
            } else if (item.isNew()) {
                helper.a(R.id.ivGiftSmallNew, true);
                helper.a(R.id.ivGiftSmallHot, false);
            } else if (item.isHot()) {
                helper.a(R.id.ivGiftSmallNew, false);
                helper.a(R.id.ivGiftSmallHot, true);
            } else {
                helper.a(R.id.ivGiftSmallNew, false);
                helper.a(R.id.ivGiftSmallHot, false);
            }
            helper.a(new int[]{R.id.layoutScanResultSpec});

        }
    }
}
