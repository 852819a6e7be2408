/*
 * Binds each coupon ticket into a row showing its title, usage restrictions, date text, a face
 * value and either a receive button or a received image. Any exception thrown while binding is
 * caught and reported, so a bad ticket leaves its row partly filled rather than crashing the list.
 */
package com.cyrivio.myhome.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.List;

public class CouponGoodsAdapter extends BaseQuickAdapter<CouponListBean.Ticket_list, BaseViewHolder> {

    public CouponGoodsAdapter(List<CouponListBean.Ticket_list> data) {
        super(R.layout.item_recy_coupon_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.Ticket_list item) {
        // The catch below covers every step, so a failing getter stops the binding midway, and
        // views not yet set keep whatever a recycled row last showed.
        try {

            ImageView ivReceive = (ImageView) helper.getView(R.id.ivReceive);
            CouponListBean.AProps props = item.getAProps();
            TextView receiveCoupon = (TextView) helper.getView(R.id.receiveCoupon);
            TextView tvMoney = (TextView) helper.getView(R.id.tvMoney);
            TextView tvCouponName = (TextView) helper.getView(R.id.tvCouponName);
            TextView tvData = (TextView) helper.getView(R.id.tvDate);
            tvCouponName.setText(item.getTicket_title());
            // Taps on receiveCoupon go to the item-child click listener that the owner sets on the
            // adapter, not to code in this class.
            helper.addOnClickListener(new int[]{R.id.receiveCoupon});
            helper.setText(R.id.tvMoney_hint, item.getTicket_use_price_restrict());
            helper.setText(R.id.tvCouponDiscount, item.getTicket_use_restrict_range());
            // When getNum() is at least getEach_person(), the button is swapped for the image; for
            // example 2 and 2 shows ivReceive, while 1 and 2 shows receiveCoupon.
            if (item.getNum() >= item.getEach_person()) {
                receiveCoupon.setVisibility(View.GONE);
                ivReceive.setVisibility(View.VISIBLE);
            } else {
                receiveCoupon.setVisibility(View.VISIBLE);
                ivReceive.setVisibility(View.GONE);
            }
            tvData.setText(item.getUnlisted_time_desc());

            // Only type "reduce" or "discount" sets tvMoney, each with its own PriceFormatter
            // call; a null props or any other type leaves the text unchanged.
            if (props != null) {
                if ("reduce".equals(props.getType())) {
                    tvMoney.setText(PriceFormatter.formatCompactPrice(props.getValues()));
                } else if ("discount".equals(props.getType())) {
                    tvMoney.setText(PriceFormatter.formatDiscountText(props.getValues()));
                }
            }


        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }

}
