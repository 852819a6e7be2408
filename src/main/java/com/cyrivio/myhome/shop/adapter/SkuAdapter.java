/*
 * Binds order line items showing an image, title, spec, price and quantity. An info block can be
 * hidden for the whole list.
 */
package com.cyrivio.myhome.shop.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.SkuBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.List;

public class SkuAdapter extends BaseQuickAdapter<SkuBean, BaseViewHolder> {

    public SkuAdapter(int layoutResId, List<SkuBean> data) {
        super(layoutResId, data);
    }

    private boolean hideInfo;

    /**
     * Does not notify the adapter, so only rows bound after the call reflect the new value.
     */
    public void setHideInfo(boolean hideInfo) {
        this.hideInfo = hideInfo;
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuBean item) {
        // true hides rlInfo with GONE; false shows it.
        if (hideInfo) {
            helper.setGone(R.id.rlInfo, false);
        } else {
            helper.setGone(R.id.rlInfo, true);
        }
        // The image and spec are set only when they are non-empty.
        if (!TextUtils.isEmpty(item.getUrl())) {
            com.bumptech.glide.Glide.with(mContext).load(item.getUrl())
                    .into((ImageView) helper.getView(R.id.ivSku));
        }
        helper.setText(R.id.tvSkuName, item.getMsuTitle());
        if (!TextUtils.isEmpty(item.getStyle())) {
            helper.setText(R.id.tvSkuSpec, item.getStyle());
        }
        helper.setText(R.id.tvSkuPrice, "¥" + AppSettingsHelper.formatPriceYuan(item.getPrice()));
        // Quantity is prefixed with x, so 3 shows as x3.
        helper.setText(R.id.tvSkuNum, "x" + item.getQuantity());
    }
}
