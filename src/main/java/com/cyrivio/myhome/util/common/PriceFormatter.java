package com.cyrivio.myhome.util.common;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;

/**
 * Amounts as the screens show them. Coins (果币) are kept in tenths: 15 shows as "1.5".
 */
public class PriceFormatter {

    /** A tenths amount as a number with at most one decimal: 15 gives "1.5", 20 gives "2". */
    public static String formatTenths(long tenths) {
        return BigDecimal.valueOf(tenths).movePointLeft(1).stripTrailingZeros().toPlainString();
    }

    /**
     * A coupon's reduction ("values", in yuan) with a small "¥": 800 gives "¥800", 2560 "¥2.5k",
     * 25600 "¥25k", 150000 "¥99k+". Text that is no whole number is shown as it is.
     */
    public static CharSequence formatCompactPrice(String values) {
        String text;
        try {
            int price = Integer.parseInt(values);
            int thousands = price / 1000;
            if (thousands >= 99) {
                text = "99k+";
            } else if (thousands >= 10) {
                text = thousands + "k";
            } else if (thousands >= 1) {
                text = BigDecimal.valueOf(price).movePointLeft(3).setScale(1, BigDecimal.ROUND_DOWN).toPlainString() + "k";
            } else {
                text = String.valueOf(price);
            }
        } catch (NumberFormatException e) {
            text = String.valueOf(values);
        }
        SpannableString ss = new SpannableString("¥" + text);
        ss.setSpan(new RelativeSizeSpan(0.44f), 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        if (text.endsWith("k") || text.endsWith("k+")) {
            int unit = text.indexOf('k') + 1;
            ss.setSpan(new RelativeSizeSpan(0.44f), unit, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return ss;
    }

    /** A coupon's discount ("8.5") with a small "折" after it. */
    public static CharSequence formatDiscountText(String values) {
        SpannableString ss = new SpannableString(values + "折");
        ss.setSpan(new RelativeSizeSpan(0.33f), ss.length() - 1, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }
}
