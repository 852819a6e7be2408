/*
 * Binds a row of the user's bargain list and picks the row's look from the item's status code.
 * Ongoing and awaiting-purchase rows show a countdown and a red price. A successful row shows a
 * success mark and a view-order button, and a failed row is greyed out. The three colors are
 * resolved once, when the adapter is built, and reused for every row. After the status step, the
 * price string gets spans so that its first character and its digits after the decimal point each
 * have their own text size.
 */
package com.cyrivio.myhome.promotion.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.promotion.bean.MyBargainBean;
import com.cyrivio.myhome.promotion.view.BargainCDView;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class MyBargainAdapter extends BaseQuickAdapter<MyBargainBean, BaseViewHolder> {

    /**
     * Resolved once in the constructor and read by every convert call.
     */
    private int titleColor;
    private int highlightColor;
    private int expiredColor;

    public MyBargainAdapter(ArrayList<MyBargainBean> data) {
        super(R.layout.item_my_bargain, data);
        titleColor = ResourceHelper.getColor(R.color.home_item_title);
        highlightColor = ResourceHelper.getColor(R.color.color_main_red);
        expiredColor = ResourceHelper.getColor(R.color.color_account_dividing);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyBargainBean item) {
        ImageView ivImage = helper.getView(R.id.ivMyBargain);
        GlideImageLoader.loadImage(mContext, item.getImg(), ivImage);
        TextView tvGoodsName = helper.getView(R.id.tvMyBargainTitle);
        tvGoodsName.setText(item.getTitle());
        BargainCDView ivCountDown = helper.getView(R.id.cdMyBargain);
        TextView tvSuccess = helper.getView(R.id.tvMyBargainSuccess);
        TextView tvExpired = helper.getView(R.id.tvMyBargainExpired);
        TextView tvPriceL = helper.getView(R.id.tvMyBargainPriceL);
        TextView tvPrice = helper.getView(R.id.tvMyBargainPrice);
        TextView tvBtnFunc = helper.getView(R.id.btnMyBargain);
        //status 1进行中，2成功，3失败，4砍价完毕等待购买
        if (item.getStatus() == 1) {
            //进行中
            tvGoodsName.setTextColor(titleColor);
            // The countdown receives fresh data only in statuses 1 and 4. The other branches just
            // hide it.
            ivCountDown.setData(item.getCountDown());
            ivCountDown.setVisibility(View.VISIBLE);
            tvSuccess.setVisibility(View.GONE);
            tvExpired.setVisibility(View.GONE);
            tvPriceL.setTextColor(highlightColor);
            tvPriceL.setVisibility(View.VISIBLE);
            tvPrice.setTextColor(highlightColor);
            tvBtnFunc.setText(R.string.btn_bargain_continue);
            tvBtnFunc.setTextColor(highlightColor);
            tvBtnFunc.setBackgroundResource(R.drawable.bg_mybargain);
        } else if (item.getStatus() == 2) {
            //成功
            tvGoodsName.setTextColor(titleColor);
            ivCountDown.setVisibility(View.GONE);
            tvSuccess.setVisibility(View.VISIBLE);
            tvExpired.setVisibility(View.GONE);
            // The label beside the price is hidden only for a successful bargain. The other
            // statuses show it and set its color.
            tvPriceL.setVisibility(View.GONE);
            tvPrice.setTextColor(highlightColor);
            tvBtnFunc.setText(R.string.btn_view_order);
            tvBtnFunc.setTextColor(titleColor);
            tvBtnFunc.setBackgroundResource(R.drawable.bg_mybargain_view);
        } else if (item.getStatus() == 3) {
            //失败
            tvGoodsName.setTextColor(expiredColor);
            ivCountDown.setVisibility(View.GONE);
            tvSuccess.setVisibility(View.GONE);
            tvExpired.setVisibility(View.VISIBLE);
            tvPriceL.setTextColor(expiredColor);
            tvPriceL.setVisibility(View.VISIBLE);
            tvPrice.setTextColor(expiredColor);
            tvBtnFunc.setText(R.string.btn_expired);
            tvBtnFunc.setTextColor(expiredColor);
            tvBtnFunc.setBackgroundResource(R.drawable.bg_mybargain_expired);
        } else if (item.getStatus() == 4) {
            //待购买
            tvGoodsName.setTextColor(titleColor);
            ivCountDown.setData(item.getCountDown());
            ivCountDown.setVisibility(View.VISIBLE);
            tvSuccess.setVisibility(View.GONE);
            tvExpired.setVisibility(View.GONE);
            tvPriceL.setTextColor(highlightColor);
            tvPriceL.setVisibility(View.VISIBLE);
            tvPrice.setTextColor(highlightColor);
            tvBtnFunc.setText(R.string.btn_purchase_now);
            tvBtnFunc.setTextColor(highlightColor);
            tvBtnFunc.setBackgroundResource(R.drawable.bg_mybargain);
        }
        String priceString = item.getPrice();
        SpannableString spannableString = new SpannableString(priceString);
        // Index 0, the first character, is set to 16sp, and this range is valid only for a
        // non-empty price string.
        spannableString.setSpan(new AbsoluteSizeSpan(
                DensityUtil.spToPx(mContext, 16f), false), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int dotPos = priceString.indexOf(".");
        // The fraction span is added only when a dot exists and is not the last character. For
        // ¥12.50 the dot is at index 3, so the span runs from 4 to 6 and draws 50 at 15sp. For 12.
        // no second span is set.
        if (dotPos != -1 && dotPos != priceString.length() - 1) {
            dotPos = dotPos + 1;
            spannableString.setSpan(new AbsoluteSizeSpan(
                    DensityUtil.spToPx(mContext, 15f), false), dotPos, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tvMyBargainPrice, spannableString);
    }

}
