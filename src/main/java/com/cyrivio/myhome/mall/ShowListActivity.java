/*
 * Lists the user's purchased products for posting a buyer show, loaded in pages through
 * OrderListPresenter2. The presenter reports back through setContent: an "all" request replaces
 * the list and a "more" request appends a page. The load-more callback compares the presenter's
 * page against totalPage to decide whether to ask for more. Tapping a row stores it in showItem
 * and opens the picture picker. onActivityResult then forwards the chosen pictures with that row's
 * ids to WriteEvaluationActivity. keyword, category and sort are also read by
 * ShowListRefreshListener, so a refresh keeps the same filter.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.library.imgsel.ImgSel;
import com.cyrivio.library.imgsel.d.ImageSelectConfig2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.mall.adapter.ShowItemAdapter;
import com.cyrivio.myhome.mall.bean.ShowItemBean;
import com.cyrivio.myhome.mall.presenter.OrderListPresenter2;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * 晒单: the products the user bought, each with the number of its buyer shows; a tap posts
 * one (pick pictures, then write it in {@link WriteEvaluationActivity}). The list can be narrowed
 * to one order ("from" "orderdetail" with "order_id") or one product ("from" "goodssingle" with
 * "product_id"). The strategy page explains how shows are rewarded
 * ({@code ShowListStrategyClickListener}).
 */
public class ShowListActivity extends BaseActivity implements ViewCallbacks.ShowItemView {
    /**
     * Request code that lets onActivityResult recognise the picker's result.
     */
    static final int REQUEST_PICTURES = 11;

    Context context;
    OrderListPresenter2 presenter;
    SwipeRefreshLayout refreshLayout;
    ShowItemAdapter adapter;
    View emptyView;
    TextView tvDesc;
    /** The filter ("orderdetail", "goodssingle" or none), the order and the product it names. */
    String keyword;
    String category;
    String sort;
    /**
     * Set from the page argument of each successful setContent call and compared with
     * presenter.getPage(); it is 0 until the first page arrives.
     */
    int totalPage;
    /**
     * Remembers the tapped row across the picker round trip; it stays null until the first tap and
     * is not cleared afterwards.
     */
    ShowItemBean showItem;
    ImageSelectConfig2 imageSelectConfig;

    @Override
    public int getLayout() {
        return R.layout.activity_show_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        // valueOf turns a missing extra into "", so the presenter always receives non-null
        // strings; without a "from" extra, keyword is "" and the list is unfiltered.
        keyword = valueOf(getIntent().getStringExtra("from"));
        category = valueOf(getIntent().getStringExtra("order_id"));
        sort = valueOf(getIntent().getStringExtra("product_id"));
        ((TextView) findViewById(R.id.title)).setText(R.string.title_show_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.tvStrategy).setOnClickListener(new ShowListStrategyClickListener(this));
        emptyView = findViewById(R.id.emptyView);
        tvDesc = (TextView) findViewById(R.id.tvShowDesc);
        // Allows up to 9 pictures, with the camera available and no cropping step.
        imageSelectConfig = new ImageSelectConfig2.ImageSelectConfigBuilder()
                .needCamera(true)
                .needCrop(false)
                .multiSelect(true)
                .maxNum(9)
                .build();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new ShowListRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShowItemAdapter(R.layout.item_show_list, new ArrayList<ShowItemBean>());
        adapter.setOnItemClickListener((a, view, position) -> {
            // Stored before the picker opens, because the pictures arrive later in
            // onActivityResult and need the row's ids then.
            showItem = adapter.getItem(position);
            ImgSel.getInstance().openList(this, imageSelectConfig, REQUEST_PICTURES);
        });
        adapter.setOnLoadMoreListener(() -> {
            // For example, with totalPage 3 and the presenter on page 2, a "more" request goes
            // out. On page 3 loadMoreEnd is called and nothing is requested.
            if (presenter.getPage() < totalPage) {
                presenter.notifyMessage("more", keyword, category, sort);
            } else {
                adapter.loadMoreEnd();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        presenter = new OrderListPresenter2(this);
        // The spinner is turned on by hand for this first load; setContent turns it off whether
        // the load succeeded or not.
        refreshLayout.setRefreshing(true);
        presenter.notifyMessage("all", keyword, category, sort);
    }

    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void setContent(int page, ArrayList<ShowItemBean> items, String coverUrl, String listTitle) {
        refreshLayout.setRefreshing(false);
        // coverUrl equal to "all" marks a refresh that replaces the rows. Any other value is
        // treated as a load-more page that is appended.
        boolean refresh = "all".equals(coverUrl);
        // A null list means the load failed. A failed load-more is marked as failed on the
        // adapter, while a failed refresh only stops the spinner and keeps the old rows and
        // totalPage.
        if (items == null) {
            if (!refresh) {
                adapter.loadMoreFail();
            }
            return;
        }
        totalPage = page;
        if (listTitle != null) {
            tvDesc.setText(listTitle);
        }
        if (refresh) {
            adapter.setNewData(items);
            // The empty view is updated only on refresh, so appending an empty page never shows
            // it.
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            adapter.addData(items);
            adapter.loadMoreComplete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing starts unless all four hold: a cancelled picker, a missing result or no tapped
        // row leaves the screen as it is.
        if (requestCode == REQUEST_PICTURES && resultCode == RESULT_OK && showItem != null && data != null) {
            // The picker's "result" extra is passed on as "imagelist", and the order, product,
            // option and store ids come from the remembered row.
            startActivity(new Intent(this, WriteEvaluationActivity.class)
                    .putExtra("from", "dynamic")
                    .putExtra("entity_id", "")
                    .putExtra("entity_type", "")
                    .putExtra("main", "1")
                    .putExtra("imagelist", data.getSerializableExtra("result"))
                    .putExtra("order_id", showItem.getOrderId())
                    .putExtra("product_id", showItem.getProductId())
                    .putExtra("option_id", showItem.getMsuId())
                    .putExtra("option_name", showItem.getMsuTitle())
                    .putExtra("store_id", showItem.getStoreId()));
        }
    }
}
