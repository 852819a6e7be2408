/*
 * Fills each channel grid cell with the channel's image, loaded through GlideImageLoader, and its
 * title; MallV2Adapter creates it for the channel list in its type-7 row and handles the clicks
 * there.
 */
package com.cyrivio.myhome.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.ChannelOtherBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.ArrayList;

public class ChannelAdapter extends BaseQuickAdapter<ChannelOtherBean.Channel, BaseViewHolder> {
    public ChannelAdapter(int layoutResId, ArrayList<ChannelOtherBean.Channel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChannelOtherBean.Channel item) {
        ImageView ivItemChannel = helper.getView(R.id.ivItemChannel);
        GlideImageLoader.loadImage(mContext, item.getImage(), ivItemChannel);
        helper.setText(R.id.tvItemChannel, item.getTitle());
    }
}
