/*
 * Binds brand list entries to rows of a BaseQuickAdapter list. The constructor fixes the row
 * layout and the backing list, and the library calls convert for each row shown, filling
 * background, avatar, name, a rank badge and a follower and product count line.
 */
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
public class BrandListAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<BrandListEntity, com.chad.library.adapter.base.BaseViewHolder> {

    public BrandListAdapter( ArrayList<BrandListEntity> data) {
        super(R.layout.item_recy_seletion_brands, data);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder holder, BrandListEntity item) {
        ImageView ivBg = (ImageView) holder.getView(R.id.ivInterestBg);
        // The background and avatar URLs are passed through ImageUrlUtils.applyImageStyle with
        // different style arguments before loading.
        GlideImageLoader.loadImage(mContext,
                ImageUrlUtils.applyImageStyle(item.getBack_ground(), 14),
                ivBg);

        ImageView ivAvatar = (ImageView) holder.getView(R.id.ivInterestAvatar);
        GlideImageLoader.loadImageWithBorder(mContext,
                ImageUrlUtils.applyImageStyle(item.getProfile_picture(), 12),
                ivAvatar);
        holder.setText(R.id.tvInterestName, item.getName());
        // The badge's visibility is toggled by whether the brand's rank equals 1.
        holder.setGone(R.id.ivInterestBadge, 1 == item.getRank());
        // Follower and product counts are each formatted by toKString and joined with two spaces
        // into one prompt line.
        String text = "粉丝 " + NumberFormatUtils.toKString(item.getFollowed_count())
                + "  商品 " + NumberFormatUtils.toKString(item.getProduct_count());
        ((TextView) holder.getView(R.id.text_prompt)).setText(text);
    }
}
