// Stand-in for the Umeng analytics agent (com.umeng.analytics): page and session events only feed
// Umeng's statistics, so they are dropped here.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
