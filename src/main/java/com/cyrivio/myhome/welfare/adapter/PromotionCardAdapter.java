/*
 * Binds each PromotionCard to an item_welfare_promotion row, setting the title text and passing
 * the card's product list to the row's ProductListView.
 */
package com.cyrivio.myhome.welfare.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.welfare.bean.PromotionCard;
import com.cyrivio.myhome.welfare.view.ProductListView;

import java.util.ArrayList;

public class PromotionCardAdapter extends BaseQuickAdapter<PromotionCard, BaseViewHolder> {

    public PromotionCardAdapter(ArrayList<PromotionCard> data) {
        super(R.layout.item_welfare_promotion,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, PromotionCard item) {
        helper.setText(R.id.tvPromotionTitle,item.getTitle());
        ProductListView plv = helper.getView(R.id.productPromotion);
        // ProductListView clears its old children itself, so a recycled row shows only this card's
        // products.
        plv.setData(item.getList());
    }
}
