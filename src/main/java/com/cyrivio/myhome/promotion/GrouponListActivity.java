/*
 * Shows the group-buy web page with script and DOM storage on and the "quariza" bridge, and shares
 * it on request. The share button sends a signed request for the page's share picture; its reply,
 * on the main thread, fills the share sheet with the plain page link and fixed title and text.
 * Pending share requests are dropped in onDestroy, and back steps through the page's own history
 * before leaving the screen.
 */
package com.cyrivio.myhome.promotion;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.LhJsBean;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.manager.api.ApiClient;
import com.cyrivio.myhome.promotion.bean.GroupListShareResultBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 拼团: the group-buy page (web, the app's script bridge "quariza"); the share button shares the
 * page with its share picture ({@code group_sale/share_group_sale_list}) through the share sheet.
 */
public class GrouponListActivity extends BaseActivity {
    WebView webView;
    SharePopup2 sharePopup;
    /**
     * The page's address without the common parameters, which is what others get; the loaded
     * address adds them through PromotionPages.url.
     */
    String pageUrl;
    /**
     * Holds every share request, so clearing it in onDestroy stops a late reply from reaching
     * showShare after the screen is gone.
     */
    private final CompositeDisposable shareDisposables = new CompositeDisposable();

    @Override
    public int getLayout() {
        return R.layout.activity_groupon_list;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_groupon);
        // The back icon goes through onBackPressed, so it also walks back the web history first.
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.ivShare).setOnClickListener(v -> loadShare());
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new LhJsBean(webView, this), "quariza");
        // The link is kept for sharing before the page loads, so a share needs no state from the
        // page itself.
        pageUrl = PromotionPages.link(this, PromotionPages.GROUPON_LIST, null);
        webView.loadUrl(PromotionPages.url(this, PromotionPages.GROUPON_LIST, null));
        sharePopup = new SharePopup2(this, webView, 0);
    }

    /** The page's share picture, then the share sheet. */
    void loadShare() {
        // The signature covers the auth info together with the common parameters; the auth info
        // and common parameters are then sent alongside the signature.
        HashMap<String, String> params = new HashMap<>(16);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        params.put("lh_authinfo", authInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        // The request runs on an io thread and its reply comes back on the main thread, since
        // showShare touches the popup.
        shareDisposables.add(ApiClient.getService().shareGroupSaleList(sign, authInfo, commonParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showShare, e -> {
                    ErrorReporter.reportException("catch", e);
                    // A failed request is reported and ends with a toast; the sheet does not open.
                    toast(getString(R.string.error_network));
                }));
    }

    void showShare(GroupListShareResultBean result) {
        // Without data the image is null, but the sheet still opens with the link, title and text.
        String image = result.getData() != null ? result.getData().getShare_image() : null;
        sharePopup.showShareList(pageUrl, image, getString(R.string.title_groupon), getString(R.string.text_groupon_share), 0);
        sharePopup.show3();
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
        // Share requests are dropped before the web view is destroyed.
        shareDisposables.clear();
        webView.destroy();
        super.onDestroy();
    }
}
