/*
 * Renders coupon tickets with a large amount text, a title, a subtitle and a single-selection
 * check icon. Reduce coupons show a yuan sign and an amount shortened with k, and relative size
 * spans shrink the sign and suffix. Discount coupons show the value followed by the discount
 * character. formatCount, formatDecimal and isWholeK build and classify the shortened amount that
 * decides where those spans go.
 */
package com.cyrivio.myhome.mall.adapter;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CouponListBean;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

@Deprecated
public class CouponAdapter extends BaseQuickAdapter<CouponListBean.Ticket_list, BaseViewHolder> {

    public CouponAdapter(int layoutResId, List<CouponListBean.Ticket_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponListBean.Ticket_list item) {
        TextView money = (TextView) helper.getView(R.id.tvMoney);
        TextView title = (TextView) helper.getView(R.id.tvTitle);
        TextView subtraction = (TextView) helper.getView(R.id.tvSubtraction);
        TextView date = (TextView) helper.getView(R.id.tvDate);
        ImageView check = (ImageView) helper.getView(R.id.ivCheck);
        helper.getView(R.id.ivOverdue);

        CouponListBean.AProps aProps = item.getAProps();
        // Types other than reduce or discount show no amount.
        money.setText("");
        if (aProps != null) {
            if ("reduce".equals(aProps.getType())) {
                // values must be integer text, or Integer.parseInt throws NumberFormatException.
                // Index 0 of the span text is the yuan sign, shrunk to 0.44.
                SpannableString val = new SpannableString("¥" + formatCount(Integer.parseInt(aProps.getValues())));
                val.setSpan(new RelativeSizeSpan(0.44f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // Shrinks from index 3 to the end when the raw value has more than four
                // characters: 12345 gives "¥12k", so only "k" shrinks, and 99000 gives "¥99k+", so
                // "k+" shrinks.
                if (val.toString().length() > 3 && aProps.getValues().length() > 4) {
                    val.setSpan(new RelativeSizeSpan(0.44f), 3, val.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }
                // 1500 gives "¥1.5k": the digit after the point at index 3 goes to 0.55 and the
                // trailing "k" to 0.44. A whole thousand such as 2000 gives "¥2k", too short for
                // these spans.
                if (isWholeK(Integer.parseInt(aProps.getValues())) && val.length() > 4) {
                    val.setSpan(new RelativeSizeSpan(0.55f), 3, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    val.setSpan(new RelativeSizeSpan(0.44f), val.toString().length() - 1, val.toString().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                }

                money.setText(val);
                subtraction.setText(item.getTicket_subtitle());
            } else if ("discount".equals(aProps.getType())) {
                SpannableString val = new SpannableString(aProps.getValues() + "折");
                // Only the trailing discount character is shrunk, to a third of the text size.
                val.setSpan(new RelativeSizeSpan(0.33f), val.toString().length() - 1, val.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                money.setText(val);
                subtraction.setText(item.getTicket_subtitle());
            }
        }

        title.setText(item.getTicket_title());

        if (item.isSingeSelect()) {
            check.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.selected_icon));
        } else {
            check.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.selected_no_icon));
        }
        // Set after the spans, which scale relative to this size.
        money.setTextSize(45);
    }

    /**
     * 把数值转化为**K的形式
     */
    private String formatCount(int intValue) {
        // Integer division gives whole thousands. Below 1000, and for negative values, the plain
        // digits come back unchanged, so 250 stays "250".
        String value = "" + intValue;
        int kValue = intValue / 1000;
        if (kValue >= 99) {
            value = "99k+";
        } else if (kValue >= 10) {
            // From 10000 to 98999 the value has five digits, so its first two are the thousands:
            // 12345 gives "12k".
            value = new String("" + intValue).substring(0, 2) + "k";
        } else if (kValue >= 1) {
            // From 1000 to 9999 one truncated decimal is kept: 1599 gives "1.5k" and 2000 gives
            // "2k".
            value = formatDecimal(intValue / 1000.0) + "k";
        }
        return value;
    }

    public static String formatDecimal(double intValue) {
        // Truncates toward zero to one decimal place, then drops a zero fraction: 1.59 gives "1.5"
        // and 2.0 gives "2".
        BigDecimal bg = BigDecimal.valueOf(intValue).setScale(1, RoundingMode.DOWN);
        double result = bg.doubleValue();
        if (Math.round(result) - result == 0) {
            return String.valueOf((long) result);
        }
        return String.valueOf(result);
    }

    private boolean isWholeK(int intValue) {
        double kValue = intValue / 1000.0;
        // Only values from 1000 up to 9999 can qualify.
        if (kValue < 1 || kValue >= 10) {
            return false;
        }
        String wholeKStr = formatDecimal(kValue);
        Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式
        // Accepts the formatDecimal text when it is all digits, or digits around a single point.
        // For example, 1500 gives "1.5" and 2000 gives "2", and both are accepted.
        if (wholeKStr.indexOf(".") > 0) {
            if (wholeKStr.indexOf(".") == wholeKStr.lastIndexOf(".") && wholeKStr.split("\\.").length == 2) {
                return pattern.matcher(wholeKStr.replace(".", "")).matches();
            } else {
                return false;
            }
        } else {
            return pattern.matcher(wholeKStr).matches();
        }
    }

}
