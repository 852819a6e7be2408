/*
 * Binds a shop's food strip as a list with two item types. Type 0 rows show a circle-cropped goods
 * image, the title, the price and an add button whose taps reach the child click listener. Type 3
 * rows use the "more" layout, and nothing is bound to them.
 */
package com.cyrivio.myhome.shop.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.transform.CircleCropTransform;

import java.util.ArrayList;

public class ShopFoodAdapter extends BaseMultiItemQuickAdapter<HomeGridBean, BaseViewHolder> {
    public ShopFoodAdapter(ArrayList<HomeGridBean> data) {
        super(data);
        addItemType(0, R.layout.item_shop_food);
        addItemType(3, R.layout.item_shop_food_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeGridBean item) {
        if (item.getItemType() == 0) {
            ImageView ivShopFood = (ImageView) helper.getView(R.id.ivShopFood);
            // Type 0 items must carry goods details with a basic section, because the following
            // lines read them without null checks.
            GoodsSingleDetailsBean.Data goodsDetailBean = item.getGoodsDetailBean();
            GoodsSingleDetailsBean.Basic basic = goodsDetailBean.getBasic();
            // Style 2 is applied to the list head image URL before loading.
            String url = ImageUrlUtils.applyImageStyle(basic.getList_headimg(), 2);
            com.bumptech.glide.Glide.with(mContext).load(url)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransform(mContext)})
                    .into(ivShopFood);
            helper.setText(R.id.tvShopFoodName, basic.getTitle());
            long min = goodsDetailBean.getOptionsMinPrice();
            long max = goodsDetailBean.getOptionsMaxPrice();
            String price;
            // One price is shown when the bounds are equal, otherwise min-max. The ¥ sign is added
            // once in front of the whole string, giving for example ¥12-20.
            if (min == max) {
                price = AppSettingsHelper.formatPriceYuan(min);
            } else {
                price = AppSettingsHelper.formatPriceYuan(min) + "-"
                        + AppSettingsHelper.formatPriceYuan(max);
            }
            helper.setText(R.id.tvShopFoodPrice, "¥" + price);
            helper.addOnClickListener(new int[]{R.id.btnShopFoodAdd});
        }
    }
}
