/*
 * Binds each item of a food bag list to a row: a divider line, a quantity widget wired to the
 * shared listener, the formatted price, and the name with an optional spec line under it. The
 * name's layout params are rebuilt on every bind, because a recycled row may last have shown an
 * item with or without a spec, and the name's position depends on which.
 */
package com.cyrivio.myhome.shop.adapter;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.bean.FoodBean;
import com.cyrivio.myhome.shop.view.AddWidget;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.List;

/**
 * 已点菜式适配器
 * FoodBagAdapter
 */

public class FoodBagAdapter extends BaseQuickAdapter<FoodBean, BaseViewHolder> {

    /**
     * Passed to every row's AddWidget, so quantity changes from any row reach the same handler.
     */
    private AddWidget.AddWidgetListener listener;

    public FoodBagAdapter(int layoutResId, List<FoodBean> data, AddWidget.AddWidgetListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FoodBean item) {
        // The divider is hidden only on the first row; setGone(id, visible) shows it on every
        // later row.
        if (helper.getAdapterPosition() == 0) {
            helper.setGone(R.id.line, false);
        } else {
            helper.setGone(R.id.line, true);
        }
        AddWidget addWidgetBag = (AddWidget) helper.getView(R.id.addwidgetBag);
        addWidgetBag.setSub_anim(false);
        addWidgetBag.setFoodBean(item);
        // The widget starts from the item's select count, narrowed to int.
        addWidgetBag.setup(listener, (int) item.getSelectCount());
        helper.addOnClickListener(new int[]{R.id.tvFoodName});
        // The price comes from the integer price field, formatted in yuan and prefixed with ¥.
        helper.setText(R.id.tvFoodPriceBag, "¥" + AppSettingsHelper.formatPriceYuan(item.getPriceInt()));

        // With a spec, the name sits 6dp from the top and the spec 4dp below it, both 15dp from
        // the left; without one, the name is centered vertically and the spec view is removed from
        // layout.
        if (!TextUtils.isEmpty(item.getSpecName())) {
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(DensityUtil.dpToPx(mContext, 15.0F), DensityUtil.dpToPx(mContext, 6.0F), 0, 0);
            l2.setMargins(DensityUtil.dpToPx(mContext, 15.0F), DensityUtil.dpToPx(mContext, 4.0F), 0, 0);
            l2.addRule(RelativeLayout.BELOW, helper.getView(R.id.tvFoodNameBag).getId());
            helper.setText(R.id.tvFoodNameBag, item.getName());
            helper.getView(R.id.tvFoodNameBag).setLayoutParams(ll);
            helper.setText(R.id.tvSpec, item.getSpecName());
            helper.getView(R.id.tvSpec).setLayoutParams(l2);
            helper.setGone(R.id.tvSpec, true);
        } else {
            RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ll.setMargins(DensityUtil.dpToPx(mContext, 15.0F), 0, 0, 0);
            ll.addRule(RelativeLayout.CENTER_VERTICAL);
            helper.getView(R.id.tvFoodNameBag).setLayoutParams(ll);
            helper.setText(R.id.tvFoodNameBag, item.getName());
            helper.setGone(R.id.tvSpec, false);
        }
    }
}
