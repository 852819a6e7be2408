/*
 * Binds shop selection cards as two item types. Type 0 shows a shop's name, tip and cover image.
 * Type 1 only sizes the image view in its own layout and loads nothing into it.
 */
package com.cyrivio.myhome.shop.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;

public class ShopSelectAdapter extends BaseMultiItemQuickAdapter<ShopDetailBean, BaseViewHolder> {

    public ShopSelectAdapter(ArrayList<ShopDetailBean> data) {
        super(data);
        addItemType(0, R.layout.item_shop_select);
        addItemType(1, R.layout.item_shop_select_furture);
    }

    /**
     * Screen width in pixels, read on the first bind and then reused; 0 means it has not been read
     * yet.
     */
    private int itemWidth;

    @Override
    protected void convert(BaseViewHolder helper, ShopDetailBean item) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.tvShopTitle, item.getListName());
            helper.setText(R.id.tvShopBrief, item.getListTip());
            ImageView ivShopSelect = (ImageView) helper.getView(R.id.ivShopSelect);
            RelativeLayout.LayoutParams ivShopSelectParams =
                    (RelativeLayout.LayoutParams) ivShopSelect.getLayoutParams();
            if (itemWidth == 0) {
                itemWidth = DensityUtil.getScreenWidth(mContext);
            }
            // Image width is the screen width less 30 dp, and height is 0.56 of the full screen
            // width. On a 1080 px screen at density 3, that is 990 by 604 px.
            ivShopSelectParams.width = itemWidth - DensityUtil.dpToPx(mContext, 30.0F);
            ivShopSelectParams.height = (int) (itemWidth * 0.56);
            ivShopSelect.setLayoutParams(ivShopSelectParams);
            com.bumptech.glide.Glide.with(mContext).load(item.getListImage()).placeholder(R.drawable.bg_place_color).into(ivShopSelect);
        } else if (item.getItemType() == 1) {
            // Uses the same sizing as type 0, but no image or text is set.
            ImageView ivShopSelect = (ImageView) helper.getView(R.id.ivShopSelect);
            RelativeLayout.LayoutParams ivShopSelectParams =
                    (RelativeLayout.LayoutParams) ivShopSelect.getLayoutParams();
            if (itemWidth == 0) {
                itemWidth = DensityUtil.getScreenWidth(mContext);
            }
            ivShopSelectParams.width = itemWidth - DensityUtil.dpToPx(mContext, 30.0F);
            ivShopSelectParams.height = (int) (itemWidth * 0.56);
            ivShopSelect.setLayoutParams(ivShopSelectParams);
        }
    }
}
