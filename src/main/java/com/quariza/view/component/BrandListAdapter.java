package com.quariza.view.component;

import android.widget.ImageView;
import android.widget.TextView;

import com.quariza.entity.BrandListEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.NumberFormatUtils;

import java.util.ArrayList;

/**
 * @description：品牌列表
 */
public class BrandListAdapter extends com.b.a.a.a.b_2<BrandListEntity, com.b.a.a.a.c_2> {

    public BrandListAdapter( ArrayList<BrandListEntity> data) {
        super(R.layout.item_recy_seletion_brands, data);
    }

    @Override
    public void a(com.b.a.a.a.c_2 holder, BrandListEntity item) {
        ImageView ivBg = (ImageView) holder.a(R.id.ivInterestBg);
        // The background uses style 14 while the avatar below uses 12; keep each value paired with
        // its own image view.
        GlideImageLoader.loadImage(b_5,
                ImageUrlUtils.applyImageStyle(item.getBack_ground(), 14),
                ivBg);

        ImageView ivAvatar = (ImageView) holder.a(R.id.ivInterestAvatar);
        GlideImageLoader.loadImageWithBorder(b_5,
                ImageUrlUtils.applyImageStyle(item.getProfile_picture(), 12),
                ivAvatar);
        holder.a(R.id.tvInterestName, item.getName());
        // Only a rank of exactly 1 passes true for the badge; every other rank passes false.
        holder.a(R.id.ivInterestBadge, 1 == item.getRank());
        // Both counts go through toKString, and the two parts are joined with two spaces.
        String text = "粉丝 " + NumberFormatUtils.toKString(item.getFollowed_count())
                + "  商品 " + NumberFormatUtils.toKString(item.getProduct_count());
        ((TextView) holder.a(R.id.text_prompt)).setText(text);
    }
}
