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
public class RecommendBrandAdapter extends com.b.a.a.a.b_2<BrandRecommendEntity, com.b.a.a.a.c_2> {

    public RecommendBrandAdapter( ArrayList<BrandRecommendEntity> data) {
        super(R.layout.item_recommend_brands_hub, data);
    }

    @Override
    public void a(com.b.a.a.a.c_2 helper, BrandRecommendEntity item) {
        ImageView ivAvatar = (ImageView) helper.a(R.id.item_brands_avatar);
        // The avatar uses style value 12, the same value BrandListAdapter uses for its avatar, so
        // both lists request avatars in one style.
        GlideImageLoader.loadImageWithBorder(b_5,
                ImageUrlUtils.applyImageStyle(item.getProfile_picture(), 12),
                ivAvatar);
        helper.a(R.id.item_brands_name, item.getName());
    }

}
