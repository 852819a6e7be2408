package com.cyrivio.myhome.base;

import android.content.Intent;
import android.net.Uri;

import com.cyrivio.myhome.util.common.LogUtil;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The app's web pages: web addresses stay in the page; another kind of link (tel:, an app's own
 * scheme) is handed to the system.
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            LogUtil.warn("BaseWebViewClient", "no app for " + url);
        }
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        LogUtil.info("BaseWebViewClient", "page finished " + url);
    }
}
