// Stand-in for the BiliShare share SDK (com.bilibili.socialize) client. This device has no
// WeChat or QQ: every share is answered as cancelled by the user, on the main thread.
package com.bilibili.socialize.share.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bilibili.socialize.share.core.shareparam.BaseShareParam;

public final class BiliShare {

    private static final BiliShare GLOBAL = new BiliShare();

    private BiliShare() {
    }

    public static BiliShare global() {
        return GLOBAL;
    }

    public void share(Activity activity, SocializeMedia type, BaseShareParam params, SocializeListeners.ShareListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onCancel(type));
        }
    }
}
