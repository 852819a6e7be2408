package com.cyrivio.myhome.util.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Alipay payment of an order. No Alipay app or SDK is on this device: every payment answers as
 * not paid (onFailure), on the main thread.
 */
public class NetworkRequest {

    public interface RequestCallback {
        void onSuccess(String response);

        void onFailure(String error);
    }

    public static void aliPay(String orderInfo, Activity activity, RequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailure("支付宝未安装，支付未完成"));
    }
}
