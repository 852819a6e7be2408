/*
 * Shows a bargain's web page, built from team_id and product_id, with a script bridge named
 * "quariza" and a share popup anchored on the WebView. gotoConfirmOrder turns a JSON item into a
 * one-item settle list for ConfirmOrderActivity. gotoCenterShare keeps a title and asks
 * SharePresenter for the team's share text, which comes back in ShareContent and opens the share
 * sheet on pageUrl. When the intent carries bargain_price, as BargainListActivity sends after a
 * bargain starts, a BargainDialog shows the first cut on opening.
 */
package com.cyrivio.myhome.promotion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.promotion.bean.BargainJsBridge;
import com.cyrivio.myhome.promotion.bean.ShareBargainResultBean;
import com.cyrivio.myhome.promotion.request.SharePresenter;
import com.cyrivio.myhome.promotion.view.BargainDialog;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 砍价详情: a bargain's page (web; "team_id", "product_id"). Its script bridge
 * {@link BargainJsBridge} ("quariza") buys at the bargained price ({@link #gotoConfirmOrder}, or
 * pays an order through the pay screen) and invites friends to help ({@link #gotoCenterShare}, the
 * share sheet with the bargain's share text). Coming from a bargain just started ("bargain_price",
 * "bargain_avatar"), the first cut shows in a {@link BargainDialog}.
 */
public class BargainDetailActivity extends BaseActivity implements ViewCallbacks.ShareBargainView {
    WebView webView;
    String teamId;
    String productId;
    String pageUrl;
    String shareTitle;
    SharePresenter sharePresenter;
    SharePopup2 sharePopup;

    @Override
    public int getLayout() {
        return R.layout.activity_bargain_detail;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        teamId = getIntent().getStringExtra("team_id");
        productId = getIntent().getStringExtra("product_id");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_bargain_detail);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new BargainJsBridge(webView), "quariza");
        // Missing ids become empty strings, so the query reads team_id=&product_id= rather than
        // holding null.
        String query = "team_id=" + (teamId == null ? "" : teamId) + "&product_id=" + (productId == null ? "" : productId);
        // The shared link and the loaded address are built from the same query; pageUrl is kept
        // for ShareContent.
        pageUrl = PromotionPages.link(this, PromotionPages.BARGAIN_DETAIL, query);
        webView.loadUrl(PromotionPages.url(this, PromotionPages.BARGAIN_DETAIL, query));
        sharePresenter = new SharePresenter(this);
        sharePopup = new SharePopup2(this, webView, 0);

        String price = getIntent().getStringExtra("bargain_price");
        // Only a non-empty price shows the dialog. Openings from the list of my bargains carry no
        // price.
        if (!TextUtils.isEmpty(price)) {
            BargainDialog.Builder dialog = new BargainDialog.Builder(this)
                    .setAvatar(getIntent().getStringExtra("bargain_avatar"))
                    .setTitle(getString(R.string.text_bargain_first))
                    .setPrice(price)
                    .create(true);
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * The page's "buy now" at the bargained price (called from the page's script thread):
     * {"msuId", "num", "activityId", "teamId"} goes to the order confirmation as one bargain item.
     */
    public void gotoConfirmOrder(String json) {
        // Any failure, such as malformed JSON, is reported and opens nothing.
        try {
            JSONObject item = new JSONObject(json);
            CartBean cartBean = new CartBean();
            cartBean.setId(item.optString("msuId"));
            // Missing fields fall back: num to 1, teamId to this screen's team_id, and msuId and
            // activityId to empty strings.
            cartBean.setQuantity(item.optInt("num", 1));
            cartBean.setActivity_id(item.optString("activityId"));
            cartBean.setTeam_id(item.optString("teamId", teamId));
            cartBean.setBusiness_type("5");
            ArrayList<CartBean> settle = new ArrayList<>();
            settle.add(cartBean);
            startActivity(new Intent(this, ConfirmOrderActivity.class)
                    .putExtra("settle", settle)
                    .putExtra("key_card_is_clear", 2));
        } catch (Exception e) {
            ErrorReporter.reportException("catch", e);
        }
    }

    /** Invite friends to help: the bargain's share text, then the share sheet. */
    public void gotoCenterShare(String title) {
        // shareTitle is kept until ShareContent, which uses it as the title when the response has
        // no wx_message entries.
        shareTitle = title;
        sharePresenter.shareTeam(teamId);
    }

    @Override
    public void ShareContent(ShareBargainResultBean.Data pd) {
        // A null answer opens no share sheet.
        if (pd == null) {
            return;
        }
        String title = shareTitle;
        String content = pd.getFriends_message();
        // The first wx_message entry supplies both title and body. Without one, the page's title
        // and friends_message are used.
        if (pd.getWx_message() != null && !pd.getWx_message().isEmpty()) {
            title = pd.getWx_message().get(0).getTitle();
            content = pd.getWx_message().get(0).getBody();
        }
        String image = null;
        // The first list_headimg picture, if there is one, is the share image; otherwise the image
        // stays null.
        if (pd.getMsu_info() != null && pd.getMsu_info().getList_headimg() != null && !pd.getMsu_info().getList_headimg().isEmpty()) {
            image = pd.getMsu_info().getList_headimg().get(0);
        }
        sharePopup.showShareList(pageUrl, image, title, content, 0);
        sharePopup.show3();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's own history before leaving the screen.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy, so nothing may use it after this point.
        webView.destroy();
        super.onDestroy();
    }
}
