/*
 * Small display helpers: a float is truncated to whole-number text, and an unread-count badge is
 * hidden, shown with its number, or capped.
 */
package com.cyrivio.myhome.util.common;

import android.view.View;
import java.math.BigDecimal;
import android.widget.TextView;

public class ViewTextUtils {
    /**
     * Cuts at the dot without rounding: 3.99f gives "3", -2.5f gives "-2". Scientific forms are
     * expanded first, so 1.0E10f gives "10000000000" and 1.0E-5f gives "0".
     */
    public static String formatFloat(float f) {
        String str = String.valueOf(f);
        if (str.indexOf('E') >= 0) {
            str = new BigDecimal(str).toPlainString();
        }
        int dot = str.lastIndexOf(".");
        return dot < 0 ? str : str.substring(0, dot);
    }

    public static void setBadgeCount(TextView badgeCount, int count) {
        // Zero and negative counts hide the badge.
        if (count <= 0) {
            badgeCount.setVisibility(View.GONE);
            } else if (count <= 99) {
            badgeCount.setVisibility(View.VISIBLE);
            badgeCount.setText("" + count);
            } else {
            //超过99用⋅⋅⋅表述
            badgeCount.setVisibility(View.VISIBLE);
            badgeCount.setText("\u22c5\u22c5\u22c5");
            }
        }
}
