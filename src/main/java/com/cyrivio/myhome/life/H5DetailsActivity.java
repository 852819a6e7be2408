package com.cyrivio.myhome.life;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.LhJsBean;
import com.cyrivio.myhome.bean.ShareContentBean;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.presenter.ShareContentPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page in the app: the title bar shows the caller's title, links that are the app's own
 * addresses open their screens, the page talks to the app through the "quariza" bridge, and the
 * share button shares the page once its share data is known. A product module page (module_id)
 * gets its address, title and share data from the server.
 * Extras: h5Url, topTitle, from ("no_share" hides the share button), module_id.
 */
public class H5DetailsActivity extends BaseActivity implements ViewCallbacks.ShareUrlView {

    WebView webView;
    TextView titleView;
    SharePopup2 shareDialog;
    ShareContentPresenter presenter;
    String shareTitle;
    String shareContent;
    String shareImage;
    String shareUrl;
    String trustedHost;

    /** Opens a page with a title from anywhere. */
    public static void gotoH5DetailActivity(String url, String title, Context context) {
        context.startActivity(new Intent(context, H5DetailsActivity.class)
                .putExtra("h5Url", url)
                .putExtra("topTitle", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_details);
        titleView = (TextView) findViewById(R.id.tvTitle);
        webView = (WebView) findViewById(R.id.webView);
        View shareButton = findViewById(R.id.ivShare);
        findViewById(R.id.ivBack).setOnClickListener(new H5DetailsBackClickListener(this));
        shareButton.setOnClickListener(new H5DetailsShareClickListener(this));
        shareDialog = new SharePopup2(this, webView, 0);
        presenter = new ShareContentPresenter(this);

        String title = getIntent().getStringExtra("topTitle");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if ("no_share".equals(getIntent().getStringExtra("from"))) {
            shareButton.setVisibility(View.GONE);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.addJavascriptInterface(new LhJsBean(webView, this), "quariza");
        webView.setWebViewClient(new PageClient(this));

        String moduleId = getIntent().getStringExtra("module_id");
        if (!TextUtils.isEmpty(moduleId)) {
            presenter.loadShareContent(moduleId);
        } else {
            String url = getIntent().getStringExtra("h5Url");
            shareUrl = url;
            shareTitle = title;
            if (!TextUtils.isEmpty(url)) {
                trustedHost = Uri.parse(url).getHost();
                webView.loadUrl(url);
            }
        }
    }

    /** A product module page: its address, its title and what a share sends. */
    @Override
    public void setShareContent(ShareContentBean bean) {
        shareTitle = bean.getShareTitle();
        shareContent = bean.getContent();
        shareImage = bean.getImage();
        shareUrl = bean.getShareUrl();
        if (!TextUtils.isEmpty(bean.getTitle())) {
            titleView.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getShareUrl())) {
            trustedHost = Uri.parse(bean.getShareUrl()).getHost();
            webView.loadUrl(AppSettingsHelper.appendCommonParams(bean.getShareUrl()));
        }
    }

    @Override
    public void resultShareUrl(String url) {
        shareUrl = url;
    }

    @Override
    public void onBackPressed() {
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

    /**
     * Links that are the app's own addresses open their screens; web links on the loaded page's
     * host load in the page, and web links to other hosts open outside the app.
     */
    static class PageClient extends WebViewClient {
        private final H5DetailsActivity activity;
        private final AppProtocolRouter router;

        PageClient(H5DetailsActivity activity) {
            this.activity = activity;
            this.router = new AppProtocolRouter(activity);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Intent intent = router.getIntentFromString(url);
            if (intent != null) {
                activity.startActivity(intent);
            } else {
                String host = Uri.parse(url).getHost();
                if (url.startsWith("http") && host != null && !host.equalsIgnoreCase(activity.trustedHost)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }
    }
}
