/*
 * Binds each account bean to a list row: the account name, a circle-cropped avatar with a
 * placeholder image, a brand badge shown only for brand accounts, and a checkbox ticked for the
 * account that is logged in.
 */
package com.cyrivio.myhome.me.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.me.bean.BrandAccountAutnInfoBean;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.List;

public class BrandAccountAdapter extends BaseQuickAdapter<BrandAccountAutnInfoBean, BaseViewHolder> {

    public BrandAccountAdapter(List<BrandAccountAutnInfoBean> list) {
        super(R.layout.item_change_identify_list, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, BrandAccountAutnInfoBean item) {
        holder.setText(R.id.brand_name, item.getSName());
        ImageView ivICON = (ImageView) holder.getView(R.id.brand_vartar);

        // The avatar URL first goes through ImageUrlUtils.applyImageStyle with 10. The result is
        // loaded into the avatar view and cropped to a circle.
        GlideImageLoader.loadImageWithSizeAndTransforms(mContext, ImageUrlUtils.applyImageStyle(item.getSAvator(), 10), ivICON, R.mipmap.photo_ic_normal, new BitmapTransformation[]{new CircleCropTransform(mContext)});
        // In this adapter library, setGone makes the view VISIBLE when the flag is true and GONE
        // when it is false.
        holder.setGone(R.id.mall_brand_bragde, item.getIIsBrand());
        // The checkbox is driven entirely by getIIsLogin, so a recycled row always takes the flag
        // of the current item.
        holder.setChecked(R.id.brand_check, item.getIIsLogin());
    }
}
