/*
 * Shows a web page passed in the intent, in a script-enabled web view, and lets the user share it.
 * The share fields start as the page address and the screen title. A bridge object registered on
 * the view can call share(String), which overwrites those fields from JSON and opens the same
 * popup as the share button. Back steps through the web history before leaving, and the web view
 * is destroyed with the activity.
 */
package com.cyrivio.myhome.mall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.LhJsBean;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONObject;

/**
 * 邀请购买: the invite-to-buy web page ("url"). The page's script bridge ("quariza") asks for
 * sharing through {@link #share(String)}; the share button shares the page itself.
 */
public class InviteBuyH5Activity extends BaseActivity {
    WebView webView;
    SharePopup2 sharePopup;
    String url;
    String shareTitle;
    String shareDesc;
    String shareUrl;
    String shareImage;

    /** Opens the invite page of this address. */
    public static void gotoInviteBuyH5Activity(String url, Context context) {
        Intent intent = new Intent(context, InviteBuyH5Activity.class).putExtra("url", url);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK; without it,
        // startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invite_buy_h5;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        url = getIntent().getStringExtra("url");
        ((TextView) findViewById(R.id.title)).setText(R.string.title_invite_buy);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ivShare).setOnClickListener(v -> showShare());
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new LhJsBean(webView, this), "quariza");
        sharePopup = new SharePopup2(this, webView, 0);
        shareUrl = url;
        shareTitle = getString(R.string.title_invite_buy);
        if (!TextUtils.isEmpty(url)) {
            // Common query parameters are appended to the address before loading. With no address
            // the view stays blank.
            webView.loadUrl(AppSettingsHelper.appendCommonParams(url));
        }
    }

    /** The page's share: {"title", "desc", "url", "img"}; missing fields keep the page's own. */
    public void share(String urls) {
        // Each optString falls back to the current value, so {"title":"A"} changes only the title.
        // Malformed JSON is reported and the popup still opens with the fields unchanged.
        try {
            JSONObject json = new JSONObject(urls);
            shareTitle = json.optString("title", shareTitle);
            shareDesc = json.optString("desc", shareDesc);
            shareUrl = json.optString("url", shareUrl);
            shareImage = json.optString("img", shareImage);
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
        // runOnUiThread posts to the main thread when share is called from another thread, and
        // runs immediately when already on it.
        runOnUiThread(this::showShare);
    }

    void showShare() {
        sharePopup.showShareList(shareUrl, shareImage, shareTitle, shareDesc, 0);
        sharePopup.show3();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
