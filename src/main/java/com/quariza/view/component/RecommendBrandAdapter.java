/*
 * Binds recommended brand entries to list rows through BaseQuickAdapter. For each row passed to
 * convert, it loads the brand's bordered avatar from a style-adjusted URL and sets the brand name.
 */
package com.quariza.view.component;

import android.widget.ImageView;

import com.quariza.entity.BrandRecommendEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;

import java.util.ArrayList;

/**
 * @description：推荐品牌
 */
public class RecommendBrandAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BrandRecommendEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public RecommendBrandAdapter( ArrayList<BrandRecommendEntity> data) {
        super(R.layout.item_recommend_brands_hub, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, BrandRecommendEntity item) {
        ImageView ivAvatar = (ImageView) helper.getView(R.id.item_brands_avatar);
        // The profile picture URL is adjusted by applyImageStyle before the bordered loader puts
        // it in the avatar view.
        GlideImageLoader.loadImageWithBorder(mContext,
                ImageUrlUtils.applyImageStyle(item.getProfile_picture(), 12),
                ivAvatar);
        helper.setText(R.id.item_brands_name, item.getName());
    }

}
