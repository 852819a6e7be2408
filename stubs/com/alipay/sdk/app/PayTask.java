package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay app-pay SDK's {@code PayTask} (a pay host SDK that can't be had here).
 * No payment is ever made: every call answers that the user left the payment unpaid (result status
 * "6001", cancelled by the user). Only a test may set {@link #answerStatus} to another status.
 */
public class PayTask {
    /** The result status every pay call answers: "6001" (unpaid, cancelled by the user). */
    public static volatile String answerStatus = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Answers {@code resultStatus}, {@code result} and {@code memo} as the SDK does. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        String status = answerStatus;
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "用户中途取消");
        result.put("result", "9000".equals(status)
                ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}" : "");
        return result;
    }

    public String getVersion() {
        return "stand-in";
    }
}
