package com.cyrivio.myhome.life.related;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.a.a.b_2;
import com.b.a.a.a.c_2;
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
public class RelatedProductAdapter extends b_2<DynamicRelatedBean, c_2> {

    public RelatedProductAdapter(int layoutResId, List<DynamicRelatedBean> data) {
        super(layoutResId, data);
    }

    /**
     * Binds one related item: image, name, specs, current price and struck-through original price.
     */
    @Override
    protected void a(c_2 helper, final DynamicRelatedBean bean) {
        ImageView logo = helper.a(R.id.product_logo);

        GlideImageLoader.loadImageWithTransforms(b_5,
                bean.getOptionImg(), logo, new BitmapTransformation[]{new RoundedCornersTransform(b_5, 1)});
        helper.a(R.id.product_name, bean.getTitle());
        helper.a(R.id.product_standard, bean.getSpecs());
        helper.a(R.id.product_price, bean.getRealPrice());
        TextView marketPrice = helper.a(R.id.product_marktprice);
        marketPrice.setText(bean.getOriginPrice());
        // setFlags replaces all existing paint flags, so anti-aliasing has to be listed here next
        // to the strike-through.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        helper.a(R.id.product_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type codes match TopicMatchBean: 2 event, 10 product, 13 store food list. Any
                // other type makes the click do nothing. When fed by
                // RelatedProductSheet.showBottomSheet, type 2 never arrives because it is filtered
                // out first.
                switch (bean.getType()) {
                    case 2:
                        //活动->跳到活动详情
                        b_5.startActivity(
                                new Intent(b_5, EventActivity.class)
                                        .putExtra("active_id", bean.getObjectId())
                        );
                        break;
                    case 10:
                        // 商品详情
                        GoodsSingleDetailActivity.Companion.start(bean.getObjectId() + "",
                                "", b_5);
                        break;
                    case 13:
                        b_5.startActivity(
                                new Intent(b_5, ShopFoodListActivity.class)
                                        .putExtra("store_id", bean.getStoreId())
                                        .putExtra("contact_name", bean.getStoreName()));
                        break;
                }
            }
        });
    }
}
