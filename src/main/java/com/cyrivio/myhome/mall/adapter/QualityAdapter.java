/*
 * Fills each cell of the quality grid in MallV2Adapter's type-7 row with an icon, loaded through
 * GlideImageLoader, and its description text, using the fixed item_item_mall_quality layout.
 */
package com.cyrivio.myhome.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.ChannelOtherBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.ArrayList;

public class QualityAdapter extends BaseQuickAdapter<ChannelOtherBean.QualityDesc, BaseViewHolder> {
    public QualityAdapter(ArrayList<ChannelOtherBean.QualityDesc> data) {
        super(R.layout.item_item_mall_quality, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelOtherBean.QualityDesc item) {
        ImageView ivItemQuality = helper.getView(R.id.ivItemQuality);
        GlideImageLoader.loadImage(mContext, item.getIcon(), ivItemQuality);
        helper.setText(R.id.tvItemQuality, item.getDesc());
    }


}
