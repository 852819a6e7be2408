// Stand-in for the QQ connect SDK (com.tencent.tauth) entry point. This device has no QQ: a login
// is answered as cancelled by the user (onCancel, on the main thread), and as the stand-in starts
// no QQ screen, no activity result is QQ's.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onCancel);
        return 0;
    }

    /** Hands a QQ result to the listener; returns false, as no result here comes from QQ. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Reads a QQ result out of data; returns false, as no result here comes from QQ. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
