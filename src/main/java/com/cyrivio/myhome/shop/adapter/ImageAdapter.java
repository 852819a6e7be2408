/*
 * Binds a list of image URLs. Each URL is passed through ImageUrlUtils with style 2, then loaded
 * and scaled with fitCenter so the whole image fits inside ivImage.
 */
package com.cyrivio.myhome.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

public class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ImageAdapter(int layoutResId, ArrayList<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivImage = (ImageView) helper.getView(R.id.ivImage);
        com.bumptech.glide.Glide.with(mContext).load(ImageUrlUtils.applyImageStyle(item, 2)).fitCenter().into(ivImage);
    }
}
