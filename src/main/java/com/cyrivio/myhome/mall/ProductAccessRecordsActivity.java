/*
 * Lists a store's viewed products in a two-column grid fed by ProductHistoryPresenter. A swipe
 * asks for the first page with loadProductHistory(true), and reaching the end of the list asks for
 * the next page with false. The initial load is left to ProductAccessRecordsRefreshStarter, posted
 * to the refresh layout. The presenter answers through the ListRefreshView methods: refreshList
 * replaces the data, loadMore appends or ends paging, showEmpty clears the grid and shows the
 * empty view, and closeRefresh stops the spinner.
 */
package com.cyrivio.myhome.mall;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.presenter.ProductHistoryPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览记录: the products the user looked at in a store ("store_id"), newest first, paged; a
 * product opens its detail.
 */
public class ProductAccessRecordsActivity extends BaseActivity implements ViewCallbacks.ListRefreshView {
    ProductAccessRecordsActivity activity;
    ProductHistoryPresenter presenter;
    HomeGridAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    View emptyView;

    @Override
    public int getLayout() {
        return R.layout.activity_product_access_records;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        activity = this;
        ((TextView) findViewById(R.id.title)).setText(R.string.title_access_records);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.emptyView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // The refresh and load-more lambdas read presenter when they fire, after it is assigned
        // below.
        refreshLayout.setOnRefreshListener(() -> presenter.loadProductHistory(true));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HomeGridAdapter(new ArrayList<HomeGridBean>());
        adapter.setOnItemClickListener(new ProductAccessRecordsItemClickListener(this));
        adapter.setOnLoadMoreListener(() -> presenter.loadProductHistory(false), recyclerView);
        // 15 dp is converted to pixels for the spacing between grid items.
        recyclerView.addItemDecoration(new ProductAccessRecordsSpacingDecoration(this, DensityUtil.dpToPx(this, 15)));
        recyclerView.setAdapter(adapter);
        // A missing "store_id" extra passes null to the presenter.
        presenter = new ProductHistoryPresenter(getIntent().getStringExtra("store_id"), this);
        // Posting runs the starter after onCreate returns, so presenter is already set when it
        // runs.
        refreshLayout.post(new ProductAccessRecordsRefreshStarter(this));
    }

    @Override
    public void refreshList(Object contents) {
        emptyView.setVisibility(View.GONE);
        // The cast is unchecked, so the presenter must pass a List of HomeGridBean.
        adapter.setNewData((List<HomeGridBean>) contents);
    }

    @Override
    public void loadMore(Object contents) {
        List<HomeGridBean> list = (List<HomeGridBean>) contents;
        // A null or empty page means paging is over: loadMoreEnd tells the adapter so, and nothing
        // is added.
        if (list == null || list.isEmpty()) {
            adapter.loadMoreEnd();
            return;
        }
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void showErro(String error) {
        toast(error);
    }

    @Override
    public void showEmpty() {
        // The grid is emptied first, so no rows from an earlier load show behind the empty view.
        adapter.setNewData(new ArrayList<HomeGridBean>());
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeRefresh() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }
}
