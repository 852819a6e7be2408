/*
 * Lets JavaScript in a WebView trigger bargain actions in native code. Each method reads the
 * WebView's context and acts only when that context is the activity the action belongs to. It then
 * hands the call to that activity or starts the payment screen. Calls from any other host are
 * dropped or just logged. The invite action posts its work through runOnUiThread, because bridge
 * methods are not called on the UI thread.
 */
package com.cyrivio.myhome.promotion.bean;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.smtt.sdk.WebView;
import com.cyrivio.myhome.bean.BaseJsBridge;
import com.cyrivio.myhome.mall.SelectPayTypeActivity;
import com.cyrivio.myhome.promotion.BargainDetailActivity;
import com.cyrivio.myhome.promotion.BargainListActivity;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BargainJsBridge extends BaseJsBridge {
    /**
     * Its context decides which activity, if any, receives each call.
     */
    private WebView mWebView;

    public BargainJsBridge(WebView webView) {
        this.mWebView = webView;
    }

    @JavascriptInterface
    public void helpBuyNowPurchase(String json) {
        final Context context = mWebView.getContext();
        // The JSON string is passed through unparsed, and gotoConfirmOrder is called directly on
        // the calling thread, unlike the invite action.
        if (context instanceof BargainDetailActivity) {
            ((BargainDetailActivity) context).gotoConfirmOrder(json);
        }
    }

    @JavascriptInterface
    public void helpBuyNowPay(String orderId) {
        Context context = mWebView.getContext();
        if (context instanceof BargainDetailActivity) {
            // Opens the payment type screen for this order with "from" set to "goodssingle", the
            // same extras the group-buy bridge sends minus sale and business type.
            context.startActivity(new Intent(context, SelectPayTypeActivity.class)
                    .putExtra("order_id", orderId)
                    .putExtra("from", "goodssingle"));
        }
    }

    @JavascriptInterface
    public void helpBuyInviteFriends() {
        final Context context = mWebView.getContext();
        if (context instanceof BargainDetailActivity) {
            ((BargainDetailActivity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((BargainDetailActivity) context).gotoCenterShare("邀请好友帮你砍价");
                }
            });
        }
    }

    @JavascriptInterface
    public void startBargain(String json) {
        // Null or placeholder input is only logged and nothing is sent on.
        if (ValidationUtils.isNotNullOrPlaceholder(json)) {
            LogUtil.info("startBargain-->" + json);
            try {
                JSONObject obj = NBSJSONObjectInstrumentation.init(json);
                // optString returns an empty string for a missing key, so absent ids reach
                // startBargain as empty strings, not null.
                String activityId = obj.optString("activityId");
                String productId = obj.optString("productId");
                String msuId = obj.optString("msuId");
                if (mWebView.getContext() instanceof BargainListActivity) {
                    ((BargainListActivity) mWebView.getContext()).startBargain(activityId, productId, msuId);
                } else {
                    LogUtil.info("startBargain-->invalid Activity");
                }
            } catch (JSONException e) {
                // Malformed JSON is reported and the call dropped; the page gets no reply.
                ErrorReporter.reportException("catch", e);
            }
        } else {
            LogUtil.info("startBargain-->invalid data");
        }
    }
}
