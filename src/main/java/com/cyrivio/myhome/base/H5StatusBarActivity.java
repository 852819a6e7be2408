/*
 * Shows a web page under a status bar padded in white, loading the address from the "h5Url" extra.
 * Every link the page follows goes through PageClient. PageClient opens a screen when
 * AppProtocolRouter turns the address into an Intent, and otherwise loads the address in the same
 * WebView. Back first walks the page history. The title view takes each finished page's title.
 */
package com.cyrivio.myhome.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page ("h5Url") under a white status bar, titled with the page's own title; links that are
 * the app's own addresses open their screens.
 */
public class H5StatusBarActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_status_bar);
        CommonViewHelper.setStatusBarPadding(this, R.color.white);
        findViewById(R.id.btnTitleBack).setOnClickListener(this::goBack);
        webView = (WebView) findViewById(R.id.webH5);
        // JavaScript and DOM storage are switched on before any load, so the first page already
        // runs with them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // The client is set before loadUrl so that links on the very first page are routed too.
        webView.setWebViewClient(new PageClient(this));
        String url = getIntent().getStringExtra("h5Url");
        // A missing or empty extra loads nothing and leaves the WebView blank rather than failing.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and leaves the screen only when the WebView
        // has nowhere left to go.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /** The page's title goes to the title bar; the app's own addresses open their screens. */
    static class PageClient extends WebViewClient {
        /**
         * Kept to start screens and to reach the activity's title view once a page finishes.
         */
        private final H5StatusBarActivity activity;
        private final AppProtocolRouter router;

        PageClient(H5StatusBarActivity activity) {
            this.activity = activity;
            this.router = new AppProtocolRouter(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The router returns null for any address that is not one of the app's own, and that
            // address is then loaded here.
            Intent intent = router.getIntentFromString(url);
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                view.loadUrl(url);
            }
            // Returning true for every address means the WebView never navigates on its own; plain
            // web links reach the page only through the loadUrl call above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // TextUtils.isEmpty is true for both null and "", so a page without a title keeps the
            // text the title view already shows.
            if (!TextUtils.isEmpty(view.getTitle())) {
                ((TextView) activity.findViewById(R.id.title)).setText(view.getTitle());
            }
        }
    }
}
