package com.cyrivio.myhome.promotion;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.mall.bean.OrderBean;
import com.cyrivio.myhome.mall.bean.OrderDetailBean;
import com.cyrivio.myhome.mall.bean.PackageBean;
import com.cyrivio.myhome.mall.presenter.OrderDetailPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.promotion.bean.GroupDetailsJsBean;
import com.cyrivio.myhome.promotion.bean.ShareGroupResultBean;
import com.cyrivio.myhome.promotion.request.GroupSharePresenter;

import java.util.ArrayList;

/**
 * 拼团详情: an order's group-buy page (web; "order_id"). Its script bridge
 * {@link GroupDetailsJsBean} ("quariza") pays the order (the pay screen, with the order's sale type
 * once the order is loaded) and invites friends ({@link #showShare}: the product's group-buy share
 * text, then the share sheet).
 */
public class GrouponDetailsActivity extends BaseActivity implements ViewCallbacks.OrderView, ViewCallbacks.ShareGroupView {
    WebView webView;
    GroupDetailsJsBean jsBean;
    String orderId;
    String productId;
    String teamId;
    String pageUrl;
    GroupSharePresenter sharePresenter;
    SharePopup2 sharePopup;

    @Override
    public int getLayout() {
        return R.layout.activity_groupon_details;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        orderId = getIntent().getStringExtra("order_id");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_groupon_detail);
        findViewById(R.id.ivBack).setOnClickListener(new GrouponDetailsBackClickListener(this));
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        jsBean = new GroupDetailsJsBean(this, orderId, "");
        webView.addJavascriptInterface(jsBean, "quariza");
        String query = "order_id=" + (orderId == null ? "" : orderId);
        webView.loadUrl(PromotionPages.url(this, PromotionPages.GROUPON_DETAIL, query));
        sharePresenter = new GroupSharePresenter(this);
        sharePopup = new SharePopup2(this, webView, 0);
        if (!TextUtils.isEmpty(orderId)) {
            new OrderDetailPresenter(this).notifyAction(1, orderId);
        }
    }

    /** The order: its sale type for the pay screen, and its product and team for the invitation. */
    @Override
    public void setDetail(int requestCode, OrderDetailBean bean, ArrayList<PackageBean> packages) {
        OrderBean order = bean != null ? bean.getOrderInfo() : null;
        if (order == null) {
            return;
        }
        jsBean.setSaleType(String.valueOf(order.getSaleType()));
        if (order.getGroup() != null) {
            productId = order.getGroup().getProduct_id();
            teamId = order.getGroup().getTeamId();
            pageUrl = PromotionPages.link(this, PromotionPages.GROUPON_DETAIL,
                    "product_id=" + productId + "&team_id=" + teamId);
        }
    }

    /** Invite friends: the product's group-buy share text, then the share sheet. */
    public void showShare() {
        if (TextUtils.isEmpty(productId)) {
            toast(getString(R.string.text_share_loading));
            return;
        }
        sharePresenter.shareProduct(productId);
    }

    @Override
    public void ShareContent(ShareGroupResultBean.Data pd) {
        // A failed request gives an empty answer: only a share text opens the sheet.
        if (pd == null) {
            return;
        }
        sharePopup.showShareList(pageUrl, pd.getProduct_list_image(), pd.getTitle(), pd.getShot_title(), 0);
        sharePopup.show3();
    }

    @Override
    public void setCancel(boolean status, String id) {
    }

    @Override
    public void setAlreadyPaid(boolean status, String id) {
    }

    @Override
    public void setDelete(boolean status, String id) {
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
}
