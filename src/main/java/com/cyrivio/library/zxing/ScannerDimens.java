package com.cyrivio.library.zxing;

import android.content.res.Resources;

/**
 * The screen's size in pixels, which the scan frame is laid out in.
 */
public final class ScannerDimens {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public static int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    private ScannerDimens() {
    }
}
