/*
 * Turns a scanned "code" into what it stands for. onCreate sends the code through ScanPresenter,
 * and setScanResult picks the next step from the result type. Ticket, coupon and web login results
 * first require a logged-in user, then call back into the presenter; the answers return through
 * the other ViewCallbacks methods here. Any other type lists the products. Errors and coupon
 * results go through showMessage, which reveals the message view over the list.
 */
package com.cyrivio.myhome.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.adapter.ScanResultAdapter;
import com.cyrivio.myhome.shop.bean.ScanResultBean;
import com.cyrivio.myhome.shop.presenter.ScanPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

/**
 * 扫码结果: what a code scanned in the store ("code") stands for. Exhibits show as a list of
 * products (a tap opens the product); a coupon code is claimed or redeemed and its coupon shown;
 * a web login code logs the web page in and opens it. Errors show in place of the list.
 */
public class ScanResultActivity extends BaseActivity implements ViewCallbacks.CouponScanView {
    Context context = this;
    private ScanPresenter presenter;
    private ScanResultAdapter adapter;
    private TextView messageView;

    @Override
    public int getLayout() {
        return R.layout.activity_scan_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        setTitleText(getString(R.string.store_scan_title));
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        messageView = (TextView) findViewById(R.id.tvScanMessage);
        RecyclerView resultList = (RecyclerView) findViewById(R.id.recyclerView);
        resultList.setLayoutManager(new WhLinearLayoutManager(this));
        adapter = new ScanResultAdapter(null);
        resultList.setAdapter(adapter);
        // Tapping a row or any of its child views does the same thing: it opens the product of
        // that row.
        adapter.setOnItemClickListener((a, view, position) -> openProduct(position));
        adapter.setOnItemChildClickListener((a, view, position) -> openProduct(position));

        presenter = new ScanPresenter(this);
        String code = getIntent().getStringExtra("code");
        // Without a code nothing is sent; the error shows at once.
        if (TextUtils.isEmpty(code)) {
            showErrorTip("找不到您扫描的内容");
            return;
        }
        presenter.submitScan(code);
    }

    private void openProduct(int position) {
        HomeGridBean item = adapter.getItem(position);
        // Only product rows (type 0) open a detail page; the type 3 row added for an empty result
        // is ignored.
        if (item != null && item.getItemType() == 0) {
            GoodsSingleDetailActivity.Companion.start(item.getProductId(), "", this);
        }
    }

    private void showMessage(String text) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(text);
    }

    @Override
    public void setScanResult(ScanResultBean result, String message) {
        // A null result means the scan failed; the accompanying message is shown, or the server
        // error text when the message is empty.
        if (result == null) {
            showErrorTip(message);
            return;
        }
        switch (result.getType()) {
            case ScanResultBean.TYPE_TICKET:
                // When needLogin returns true, it has already started the login flow and finished
                // this screen, so nothing else may run.
                if (needLogin()) return;
                presenter.receiveTicket(result.getTicket());
                break;
            case ScanResultBean.TYPE_COUPON:
                if (needLogin()) return;
                presenter.receiveCoupon(result.getTicket());
                break;
            case ScanResultBean.TYPE_LBS_LOGIN:
                if (needLogin()) return;
                presenter.loginLbs(result.getUrl());
                break;
            default:
                showExhibits(result);
                break;
        }
    }

    /**
     * Returns false for a logged-in user; otherwise it opens the splash screen, closes this one
     * and returns true.
     */
    private boolean needLogin() {
        if (AppSettingsHelper.isLoggedIn()) {
            return false;
        }
        AppSettingsHelper.startSplashDefault(this);
        finish();
        return true;
    }

    private void showExhibits(ScanResultBean result) {
        if (!TextUtils.isEmpty(result.getTitle())) {
            setTitleText(result.getTitle());
        }
        // Each product is marked as row type 0, so openProduct accepts it.
        ArrayList<HomeGridBean> rows = new ArrayList<>();
        if (result.getProducts() != null) {
            for (HomeGridBean product : result.getProducts()) {
                rows.add(product.setItemType(0));
            }
        }
        // With no products the list still gets one row, of type 3, instead of staying empty.
        if (rows.isEmpty()) {
            rows.add(new HomeGridBean().setItemType(3));
        }
        adapter.setNewData(rows);
    }

    @Override
    public void setLbsLogin(String webUrl, String message) {
        // An empty web address counts as a failed login: the message, or the server error text, is
        // shown and no page opens.
        if (TextUtils.isEmpty(webUrl)) {
            showErrorTip(TextUtils.isEmpty(message) ? getString(R.string.error_server) : message);
            return;
        }
        showMessage(getString(R.string.store_scan_web_login));
        startActivity(new Intent(this, H5DetailsActivity.class)
                .putExtra("topTitle", getString(R.string.store_scan_web_login))
                .putExtra("h5Url", webUrl));
    }

    @Override
    public void setCouponInfo(NoticeBean coupon) {
        if (coupon == null) {
            showErrorTip(getString(R.string.store_scan_coupon_failed));
            return;
        }
        showCoupon(coupon);
    }

    @Override
    public void setReceiveResult(NoticeBean coupon) {
        // Only message type 2 counts as a received coupon. Any other type shows the reply's error
        // message, or the generic coupon failure text when that is empty.
        if (coupon.getMessageType() != 2) {
            showErrorTip(TextUtils.isEmpty(coupon.getErrMsg()) ? getString(R.string.store_scan_coupon_failed) : coupon.getErrMsg());
            return;
        }
        showCoupon(coupon);
    }

    private void showCoupon(NoticeBean coupon) {
        // With title "A" and subtitle "B", the message is the received text, then A and B, each on
        // its own line; an empty title or subtitle is left out.
        StringBuilder text = new StringBuilder(getString(R.string.store_scan_coupon_received));
        if (!TextUtils.isEmpty(coupon.getTicketTitle())) {
            text.append("\n").append(coupon.getTicketTitle());
        }
        if (!TextUtils.isEmpty(coupon.getTicketSubTitle())) {
            text.append("\n").append(coupon.getTicketSubTitle());
        }
        showMessage(text.toString());
    }

    @Override
    public void showErrorTip(String error) {
        showMessage(TextUtils.isEmpty(error) ? getString(R.string.error_server) : error);
    }
}
