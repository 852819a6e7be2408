/*
 * Formats counts for display in three ways. Thousands get a "k" suffix truncated to one decimal,
 * ten-thousands get "万" rounded half-up to one decimal, and a ratio becomes a whole-number
 * percent. Each scaled value passes through Double.toString before BigDecimal, so the rounding
 * works on the short decimal text and not on the exact binary double.
 */
package com.cyrivio.myhome.util.common;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatUtils {

    /**
     * Below 1000, and for any negative number, returns the plain integer; e.g. 1999 gives 1.999,
     * which truncates to "1.9k".
     */
    public static String toKString(int num) {
        String str = "";
        double value = num * 1.0 / 1000;
        if (value < 1) {
            str = "" + num;
        } else {
            BigDecimal b = new BigDecimal(Double.toString(value));
            BigDecimal bigDecimal = b.setScale(1, BigDecimal.ROUND_DOWN);
            str = bigDecimal.toPlainString() + "k";
        }
        return str;
    }

    public static String toKStringOrEmpty(int num) {
        // Zero and negative numbers give an empty string.
        if (num <= 0) {
            return "";
        }

        String str = "";
        double value = num * 1.0 / 1000;
        if (value < 1) {
            str = "" + num;
        } else {
            BigDecimal b = new BigDecimal(Double.toString(value));
            BigDecimal bigDecimal = b.setScale(1, BigDecimal.ROUND_DOWN);
            str = bigDecimal.toPlainString() + "k";
        }
        return str;
    }

    public static String formatCompactK(int value) {
        // Integer division means values under 10000, and all negatives, stay plain; 12345 becomes
        // 12.345 and then "12.3k".
        if (value / 10000 < 1) {
            return "" + value;
        }

        double k = value * 1.0 / 1000;
        String str = Double.toString(k);
        BigDecimal b = new BigDecimal(str);
        BigDecimal bigDecimal = b.setScale(1, BigDecimal.ROUND_DOWN);
        return bigDecimal.toPlainString() + "k";
    }

    public static String toWanString(int num) {
        String str = "";
        double value = num * 1.0 / 10000;
        if (value < 1) {
            str = "" + num;
        } else {
            BigDecimal b = new BigDecimal(Double.toString(value));
            // Half-up rounding: 15550 gives 1.555 and then "1.6万", while 12345 gives "1.2万".
            BigDecimal bigDecimal = b.setScale(1, BigDecimal.ROUND_HALF_UP);
            str = bigDecimal.toPlainString() + "万";
        }
        return str;
    }

    public static String toWanStringOrEmpty(int num) {
        if (num < 1) {
            return "";
        }
        String str = "";
        double value = num * 1.0 / 10000;
        if (value < 1) {
            str = "" + num;
        } else {
            BigDecimal b = new BigDecimal(Double.toString(value));
            BigDecimal bigDecimal = b.setScale(1, BigDecimal.ROUND_HALF_UP);
            str = bigDecimal.toPlainString() + "万";
        }
        return str;
    }

    public static String formatPercent(int value, int total) {
        if (total == 0) {
            return "0%";
        }
        // DecimalFormat "0" rounds to a whole number using half-even rounding; e.g. 2 of 3 gives
        // 66.67 and then "67%".
        return new DecimalFormat("0").format((float) (value * 100) / (float) total) + "%";

    }
}
