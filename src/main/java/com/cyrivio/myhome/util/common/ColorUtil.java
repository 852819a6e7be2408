/*
 * Turns a "0x"-prefixed hex color into a dark color with the same hue and saturation by fixing the
 * HSV value at 0.35. For example, "0xff8800" is parsed as "#ff8800". An empty string, or one
 * without "0x", starts from #f5f5f5 instead.
 */
package com.cyrivio.myhome.util.common;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorUtil {

    public static int getDimmedColor(String backgroundColor) {
        int colorInt = Color.parseColor("#f5f5f5");
        if (!TextUtils.isEmpty(backgroundColor)&&-1!=backgroundColor.indexOf("0x"))
            colorInt = Color.parseColor(backgroundColor.replace("0x", "#"));
        float[] hsv = new float[3];
        Color.colorToHSV(colorInt, hsv);
        hsv[2] = 0.35f; // value component
        return Color.HSVToColor(hsv);
    }
}
