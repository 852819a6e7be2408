// Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk) web view client: a system
// WebViewClient whose page callbacks for an X5 WebView (the stand-in above) reach the overloads
// that take the X5 WebView.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            return shouldOverrideUrlLoading((WebView) view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        } else {
            super.onPageFinished(view, url);
        }
    }
}
