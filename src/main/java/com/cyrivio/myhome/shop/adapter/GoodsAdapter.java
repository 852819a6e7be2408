/*
 * Binds rows of a grouped goods list. A row shows its category header when it heads a group, along
 * with the goods image, title and price. Its AddWidget reports bag changes to the listener given
 * at construction. Rows are tagged under food_main with 1 for the first position, 2 for a group
 * head and 3 otherwise. Goods with a sale status of 0 lose the add control and are shown in the
 * muted colour.
 */
package com.cyrivio.myhome.shop.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.shop.view.AddWidget;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.transform.RoundedCornersTransform;

import java.util.List;

public class GoodsAdapter
        extends BaseQuickAdapter<GoodsSingleDetailsBean.Data, BaseViewHolder> {
    public GoodsAdapter(int layoutResId, List<GoodsSingleDetailsBean.Data> data, AddWidget.AddWidgetListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    /**
     * Handed to every AddWidget on bind, together with the row's bag count.
     */
    private AddWidget.AddWidgetListener listener;

    @Override
    protected void convert(BaseViewHolder helper, GoodsSingleDetailsBean.Data item) {
        if (item.getBasic() != null && !TextUtils.isEmpty(item.getBasic().getTitle())) {
            helper.setText(R.id.tv_header, item.getCategoryName());
        }
        // The row's content description carries its category name, even when the header is hidden.
        helper.getConvertView().setContentDescription(item.getCategoryName());
        if (item.isHeadOption()) {
            helper.setGone(R.id.stick_header, true);
            helper.setTag(R.id.food_main, Integer.valueOf(2));
        } else {
            helper.setGone(R.id.stick_header, false);
            helper.setTag(R.id.food_main, Integer.valueOf(3));
        }
        // Runs after the head check so that the first row always ends up tagged 1.
        if (helper.getAdapterPosition() == 0) {
            helper.setTag(R.id.food_main, Integer.valueOf(1));
        }
        if (item.getBasic() != null) {
            GoodsSingleDetailsBean.Basic basic = item.getBasic();
            helper.setText(R.id.tvFoodName, basic.getTitle());
            long min = item.getOptionsMinPrice();
            long max = item.getOptionsMaxPrice();
            String price;
            // Equal bounds print one price; otherwise a range is shown. For example, if the bounds
            // format as 12 and 20, the text is ¥12～20.
            if (min == max) {
                price = "¥" + AppSettingsHelper.formatPriceYuan(item.getOptionsMinPrice());
            } else {
                price = "¥" + AppSettingsHelper.formatPriceYuan(min)
                        + "～"
                        + AppSettingsHelper.formatPriceYuan(max);
            }
            helper.setText(R.id.tvFoodPrice, price);

            if (!TextUtils.isEmpty(basic.getList_headimg())) {
                String url = ImageUrlUtils.applyImageStyle(basic.getList_headimg(), 1);
                com.bumptech.glide.Glide.with(mContext).load(url)
                        .placeholder(R.drawable.bg_place_color)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransform(mContext, 2)})
                        .into((ImageView) helper.getView(R.id.ivFoods));
            } else {
                // Clearing cancels any Glide load started for this recycled view, so an earlier
                // goods image cannot land here.
                ImageView ivFoods = (ImageView) helper.getView(R.id.ivFoods);
                com.bumptech.glide.Glide.clear(ivFoods);
                ivFoods.setImageResource(R.drawable.bg_place_color);
            }
            AddWidget addWidget = (AddWidget) helper.getView(R.id.addwidget);
            addWidget.bind(listener, item.getBagCount());
            addWidget.setFoodsBean(item);
            // A sale status of 0 hides the add control, shows the sold-out label and uses the
            // content colour for the name and price.
            if (basic.getLocal_sale_status() == 0) {
                addWidget.setVisibility(View.GONE);
                helper.setVisible(R.id.tvSellOut, true);
                helper.setTextColor(R.id.tvFoodName, ContextCompat.getColor(mContext, R.color.home_item_content));
                helper.setTextColor(R.id.tvFoodPrice, ContextCompat.getColor(mContext, R.color.home_item_content));
            } else {
                addWidget.setVisibility(View.VISIBLE);
                helper.setVisible(R.id.tvSellOut, false);
                helper.setTextColor(R.id.tvFoodName, ContextCompat.getColor(mContext, R.color.home_item_title));
                helper.setTextColor(R.id.tvFoodPrice, ContextCompat.getColor(mContext, R.color.color_main_red));
            }
        }
    }
}
