/*
 * Switches between a bargain web page and a paged list of the user's bargains, keeping both views
 * and changing only which one is visible. startBargain needs a login and submits through
 * BargainPresenter; bargainViewSuccess then opens BargainDetailActivity with the first cut.
 * MyBargainListFetcher answers through setContent, which keeps bargainCount for loadMore to
 * compare against the rows loaded. bargainProductId carries the product from startBargain to
 * bargainViewSuccess.
 */
package com.cyrivio.myhome.promotion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.mall.OrderDetailActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.promotion.adapter.MyBargainAdapter;
import com.cyrivio.myhome.promotion.bean.BargainJsBridge;
import com.cyrivio.myhome.promotion.bean.BargainResultBean;
import com.cyrivio.myhome.promotion.bean.MyBargainBean;
import com.cyrivio.myhome.promotion.request.BargainPresenter;
import com.cyrivio.myhome.promotion.request.MyBargainListFetcher;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;

/**
 * 砍价: the bargain page (web, its script bridge {@link BargainJsBridge} "quariza" starts a bargain
 * through {@link #startBargain}) and my bargains (going on, done, expired, ready to buy). A started
 * bargain opens its page ({@link BargainDetailActivity}) with the first cut.
 */
public class BargainListActivity extends BaseActivity implements ViewCallbacks.BargainView, ViewCallbacks.MyBargainView {
    WebView webView;
    BaseRecyclerView recyclerView;
    MyBargainAdapter adapter;
    TextView tabAll;
    TextView tabMine;
    BargainPresenter bargainPresenter;
    MyBargainListFetcher listFetcher;
    /**
     * The product of the latest startBargain, read when bargainViewSuccess builds the detail
     * intent.
     */
    String bargainProductId;
    /**
     * The total reported by the last successful setContent; 0 until then.
     */
    int bargainCount;

    @Override
    public int getLayout() {
        return R.layout.activity_bargain_list;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_bargain);
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
        tabAll = (TextView) findViewById(R.id.tvBargainAll);
        tabMine = (TextView) findViewById(R.id.tvBargainMine);
        tabAll.setOnClickListener(v -> showMine(false));
        tabMine.setOnClickListener(v -> showMine(true));

        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new BargainJsBridge(webView), "quariza");
        webView.loadUrl(PromotionPages.url(this, PromotionPages.BARGAIN_LIST, null));

        recyclerView = (BaseRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyBargainAdapter(null);
        adapter.setOnItemClickListener((a, view, position) -> openBargain(adapter.getItem(position)));
        // The adapter calls loadMore when the list is scrolled to its end.
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        recyclerView.setAdapter(adapter);

        bargainPresenter = new BargainPresenter(this);
        listFetcher = new MyBargainListFetcher(this);
        // The screen opens on the web tab, so the list is first loaded only when my bargains is
        // picked.
        showMine(false);
    }

    /** The bargain page, or my bargains (loaded afresh each time they are shown). */
    void showMine(boolean mine) {
        tabAll.setSelected(!mine);
        tabMine.setSelected(mine);
        // Only visibility changes, so the web page keeps its place when the tabs switch.
        webView.setVisibility(mine ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(mine ? View.VISIBLE : View.GONE);
        if (mine) {
            // Without a login the tab still switches but nothing loads; the login flow opens
            // instead.
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(this);
                return;
            }
            listFetcher.loadBargains(true);
        }
    }

    void loadMore() {
        // With 10 of 23 loaded the next page is fetched; at 23 of 23 paging ends.
        if (adapter.getData().size() < bargainCount) {
            listFetcher.loadBargains(false);
        } else {
            adapter.loadMoreEnd();
        }
    }

    /** A bargain of mine: done opens its order; going on or ready to buy opens its page. */
    void openBargain(MyBargainBean bargain) {
        if (bargain == null) {
            return;
        }
        // Expired bargains open nothing. Every other status except success opens the detail page
        // without bargain_price, so no first-cut dialog appears.
        if (bargain.getStatus() == MyBargainBean.STATUS_SUCCESS) {
            startActivity(new Intent(this, OrderDetailActivity.class).putExtra("order_id", bargain.getOrderId()));
        } else if (bargain.getStatus() != MyBargainBean.STATUS_EXPIRED) {
            startActivity(new Intent(this, BargainDetailActivity.class)
                    .putExtra("team_id", bargain.getTeamId())
                    .putExtra("product_id", bargain.getProductId()));
        }
    }

    /** The page's "bargain" on a product (called from the page's script thread). */
    public void startBargain(String activityId, String productId, String msuId) {
        // Bridge calls arrive on the page's script thread, so the login check, the presenter call
        // and any activity start are posted to the UI thread.
        runOnUiThread(() -> {
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(this);
                return;
            }
            bargainProductId = productId;
            bargainPresenter.submitBargain(activityId, productId, msuId, null);
        });
    }

    @Override
    public void bargainViewSuccess(BargainResultBean.BargainBean bargainBean) {
        // A null result still opens the page, with the product id only: no team id and no dialog.
        Intent intent = new Intent(this, BargainDetailActivity.class).putExtra("product_id", bargainProductId);
        if (bargainBean != null) {
            intent.putExtra("team_id", bargainBean.getTeamId())
                    .putExtra("bargain_avatar", bargainBean.getUserImage())
                    .putExtra("bargain_price", bargainBean.getBargainPrice());
        }
        startActivity(intent);
    }

    @Override
    public void bargainViewFailure(String msg) {
        toast(msg);
    }

    @Override
    public void bargainLoading() {
        CommonViewHelper.showLoading(this);
    }

    @Override
    public void closeBargainLoading() {
        CommonViewHelper.dismissLoading();
    }

    /** My bargains: the first page replaces the list, later pages add to it. */
    @Override
    public void setContent(int count, ArrayList<MyBargainBean> content, boolean isFirstPage) {
        // The loading state is cleared before anything else, failures included.
        adapter.loadMoreComplete();
        // Null content is a failed load. The empty view shows only for a first page, and
        // bargainCount keeps its old value.
        if (content == null) {
            if (isFirstPage) {
                recyclerView.showEmptyDefault();
            }
            return;
        }
        bargainCount = count;
        if (isFirstPage) {
            adapter.setNewData(content);
            if (content.isEmpty()) {
                recyclerView.showEmptyMessage(getString(R.string.tip_no_bargain));
            }
        } else {
            adapter.addData(content);
        }
        // Paging ends once the rows reach the total, for example a first page of 5 with count 5.
        if (adapter.getData().size() >= count) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void onBackPressed() {
        // The web history is used only while the web tab is showing; on the list tab, back leaves
        // the screen.
        if (webView.getVisibility() == View.VISIBLE && webView.canGoBack()) {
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
