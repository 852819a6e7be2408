/*
 * Binds coupon tickets into list rows. Each row shows an amount built from the ticket's type and
 * value, plus its title, subtitle and source, and is grayed out with a label unless its status is
 * 1. Reduce amounts go through formatPriceK, which shortens thousands into a "k" form.
 * isWholeThousands, which relies on roundToOneDecimal, decides whether the decimal digit and the
 * "k" get smaller spans. isLastAvailable reads the next item from the adapter's data so a divider
 * appears after the last usable ticket when the next one is unusable.
 */
package com.cyrivio.myhome.mall.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.bean.CouponListBean;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.regex.Pattern;

@Deprecated
public class CouponListAdapter extends BaseQuickAdapter<CouponListBean.Ticket_list, BaseViewHolder> {

    public CouponListAdapter(int layoutResId, List<CouponListBean.Ticket_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CouponListBean.Ticket_list item) {
        TextView tvPrice = helper.getView(R.id.tvMoney);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvSubtraction = helper.getView(R.id.tvSubtraction);
        TextView tvDate = helper.getView(R.id.tvDate);
        TextView tvFrom = helper.getView(R.id.tvFrom);
        TextView tvUse = helper.getView(R.id.tvUse);
        View tvDivision = helper.getView(R.id.tvDivision);
        helper.getView(R.id.ivOverdue);
        TextView tvUnUse = helper.getView(R.id.tvUnUse);

        CouponListBean.AProps aProps = item.getAProps();
        // Types other than reduce or discount show no amount.
        tvPrice.setText("");
        if (aProps != null) {
            //满减
            if ("reduce".equals(aProps.getType())) {
                SpannableString ss;
                // Values must be a plain integer string here, since parseInt throws otherwise. For
                // example, "2500" becomes "¥2.5k" and "800" stays "¥800"; the first span shrinks
                // only the "¥".
                ss = new SpannableString("¥" + formatPriceK(Integer.parseInt(aProps.getValues())));
                ss.setSpan(new RelativeSizeSpan(0.44f), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小 参数是一个比例

                // The tail from index 3 (the "k") shrinks only when the raw value has five or more
                // digits, as "12345" giving "¥12k".
                if (ss.toString().length() > 3 && aProps.getValues().length() > 4) {
                    ss.setSpan(new RelativeSizeSpan(0.44f), 3, ss.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小 参数是一个比例
                }

                // For a 1000–9999 value such as 2500 the text is "¥2.5k": index 3 is the decimal
                // digit "5", drawn at 0.55, and the last character "k" is drawn at 0.44.
                if (isWholeThousands(Integer.parseInt(aProps.getValues()))) {
                    // setSpan throws if index 4 lies past the end of the text; the exception is
                    // reported and the remaining styling still runs.
                    try {
                        ss.setSpan(new RelativeSizeSpan(0.55f), 3, 4, Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小 参数是一个比例
                    } catch (Exception e) {
                        ErrorReporter.reportException("catch", e);
                    }
                    ss.setSpan(new RelativeSizeSpan(0.44f), ss.toString().length() - 1, ss.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小 参数是一个比例
                }

                tvPrice.setText(ss);
                tvSubtraction.setText(item.getTicket_subtitle());
            }

            //折扣
            else if ("discount".equals(aProps.getType())) {
                // Discount text is the raw value plus "折", e.g. "8.5折". Only the unit character
                // shrinks, unless the value is longer than four characters; then everything from
                // index 3 shrinks too.
                SpannableString ss = new SpannableString(aProps.getValues() + "折");
                ss.setSpan(new RelativeSizeSpan(0.33f), ss.toString().length() - 1, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小 参数是一个比例
                if (ss.toString().length() > 3 && aProps.getValues().length() > 4) {
                    ss.setSpan(new RelativeSizeSpan(0.33f), 3, ss.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置字体大小 参数是一个比例
                }
                tvPrice.setText(ss);
                tvSubtraction.setText(item.getTicket_subtitle());
            }
        }

        tvTitle.setText(item.getTicket_title());

        // Drops the first three characters of the source, so a source of exactly three characters
        // gives an empty label.
        if (item.getSource().length() >= 3) {
            tvFrom.setText(item.getSource().substring(3, item.getSource().length()));
        }


        if (isLastAvailable(helper, item)) {
            tvDivision.setVisibility(View.VISIBLE);
        } else {
            tvDivision.setVisibility(View.GONE);
        }

        //状态 1：可使用 0：已使用 5：已过期
        if (item.getTicket_status_detail() != Integer.parseInt("1")) {
            tvPrice.setTextColor(ResourceHelper.getColor(R.color.color_account_dividing));
            tvTitle.setTextColor(ResourceHelper.getColor(R.color.color_account_dividing));
            tvSubtraction.setTextColor(ResourceHelper.getColor(R.color.color_account_dividing));
            tvDate.setTextColor(ResourceHelper.getColor(R.color.color_account_dividing));
            tvFrom.setTextColor(ResourceHelper.getColor(R.color.color_account_dividing));
            tvUnUse.setVisibility(View.VISIBLE);

            if (item.getTicket_status_detail() == 0) {
                tvUnUse.setText("已使用");
            } else if (item.getTicket_status_detail() == 5) {
                tvUnUse.setText("已过期");
            } else {
                tvUnUse.setText("");
            }

            tvUse.setVisibility(View.GONE);

        } else {
            // Usable rows set every color explicitly because a recycled view may still carry the
            // gray of an unusable ticket.
            tvPrice.setTextColor(ResourceHelper.getColor(R.color.color_main_red));
            tvTitle.setTextColor(ResourceHelper.getColor(R.color.home_item_title));
            tvSubtraction.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            tvDate.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            tvFrom.setTextColor(ResourceHelper.getColor(R.color.home_item_content));
            tvUnUse.setVisibility(View.GONE);
            tvUse.setVisibility(View.VISIBLE);
        }

        // Sets the base size, in sp, that the relative spans above scale; e.g. "¥" at 0.44 draws
        // at about 19.8 sp.
        tvPrice.setTextSize(45);

        //点击事件
        helper.getView(R.id.tvUse);

    }

    //是否是最后一个可用优惠券
    private boolean isLastAvailable(BaseViewHolder helper, CouponListBean.Ticket_list item) {
        return item.getTicket_status_detail() == 1 &&
                helper.getAdapterPosition() != getData().size() - 1 &&
                getData().get(helper.getAdapterPosition() + 1).getTicket_status_detail() != 1;
    }

    //格式化K数字
    private String formatPriceK(int price) {
        String format;
        final int k = 1000;//定义单位
        int tmp = price / k; //k=1000 一个单位

        if (tmp >= 99) {
            format = "99k+";
        } else if (tmp >= 10) {//大于10 取前两位
            // Taking two digits fits because this branch only sees five-digit values; e.g. 45678
            // gives "45k".
            format = new String(price + "").substring(0, "10".length()) + "k";
        } else if (tmp >= 1) {//1k-10k 显示小数
            double priceK = (double) price / k;//保留小数
            LogUtil.info("priceK=" + priceK);
            format = roundToOneDecimal(priceK) + "k";//保留1位小数
        } else {//0-1K 显示元
            format = price + "";
        }

        return format;

    }

    /**
     * 保留小数点后1位
     */
    public static String roundToOneDecimal(double number) {
        BigDecimal bd = BigDecimal.valueOf(number);
        bd = bd.setScale(1, RoundingMode.DOWN);
        return String.valueOf(bd.doubleValue());
    }

    //1k-10k 且保留1位小数后为合法数字
    private boolean isWholeThousands(int price) {
        final int k = 1000;//定义单位
        double priceK = (double) price / k;//保留小数
        boolean isK = false;

        if (priceK < 1) {
            //0-1K 完整显示不使用K
            isK = false;
        } else if (priceK >= 10) {
            //10K+ 显示最大两位数
            isK = false;
        } else {
            String value = roundToOneDecimal(priceK);

            Pattern pattern = Pattern.compile("[0-9]*");

            if (value.indexOf(".") > 0) {
                //有小数点，小数点不能在两个或以上
                if (value.indexOf(".") == value.lastIndexOf(".") && (value.split("\\.")).length == 2) {
                    String stStrs = value.replace(".", "");
                    return pattern.matcher(stStrs).matches();
                } else {
                    isK = false;
                }

            } else {
                return pattern.matcher(value).matches();
            }
        }

        return isK;

    }
}
