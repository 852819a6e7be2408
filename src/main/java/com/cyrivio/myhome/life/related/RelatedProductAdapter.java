/*
 * Binds each `DynamicRelatedBean` into one list row. The row shows a rounded image, the title, the
 * specs, the real price and a struck-through original price. A tap on the row opens a page chosen
 * by the bean's `type`. `RelatedProductSheet` uses this adapter with `item_recycle_product` rows
 * inside its bottom sheet.
 */
package com.cyrivio.myhome.life.related;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.life.bean.DynamicRelatedBean;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;

import java.util.List;

/**
 * 相关商品SheetDialog adapter
 */
public class RelatedProductAdapter extends BaseQuickAdapter<DynamicRelatedBean, BaseViewHolder> {

    public RelatedProductAdapter(int layoutResId, List<DynamicRelatedBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicRelatedBean bean) {
        ImageView logo = helper.getView(R.id.product_logo);

        // Loads the option image through Glide with a `RoundedCornersTransform` built with the
        // argument 1.
        GlideImageLoader.loadImageWithTransforms(mContext,
                bean.getOptionImg(), logo, new BitmapTransformation[]{new RoundedCornersTransform(mContext, 1)});
        helper.setText(R.id.product_name, bean.getTitle());
        helper.setText(R.id.product_standard, bean.getSpecs());
        helper.setText(R.id.product_price, bean.getRealPrice());
        TextView marketPrice = helper.getView(R.id.product_marktprice);
        marketPrice.setText(bean.getOriginPrice());
        // `setFlags` replaces every paint flag, so only strike-through and anti-aliasing stay on.
        // It runs on every bind, so recycled holders always keep the strike-through.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        helper.getView(R.id.product_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 opens the event page, type 10 opens goods detail and type 13 opens the
                // store's food list. Any other type makes the tap do nothing. This mapping matches
                // `RelatedProductSheet.jumpToDetail`.
                switch (bean.getType()) {
                    case 2:
                        //活动->跳到活动详情
                        mContext.startActivity(
                                new Intent(mContext, EventActivity.class)
                                        .putExtra("active_id", bean.getObjectId())
                        );
                        break;
                    case 10:
                        // 商品详情
                        GoodsSingleDetailActivity.Companion.start(bean.getObjectId() + "",
                                "", mContext);
                        break;
                    case 13:
                        // The store list needs both the store id and the store name, sent as
                        // "contact_name".
                        mContext.startActivity(
                                new Intent(mContext, ShopFoodListActivity.class)
                                        .putExtra("store_id", bean.getStoreId())
                                        .putExtra("contact_name", bean.getStoreName()));
                        break;
                }
            }
        });
    }
}
