/*
 * Shows the coin balance and the paged coin records. The balance is the stored bonus divided by
 * 10, so 125 shows as 12.5. onCreate posts IntegralDetailsRefreshRunnable for the first load. A
 * swipe calls loadIntegralList(true), and scrolling to the end calls loadIntegralList(false). This
 * activity keeps no page number, so paging is left to PointsListPresenter. The presenter answers
 * through refreshList, loadMore, showEmpty, closeRefresh and loadMoreFail, and the first two both
 * go through show.
 */
package com.cyrivio.myhome.me;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.adapter.IntegralAdapter;
import com.cyrivio.myhome.me.bean.IntegralListBean;
import com.cyrivio.myhome.me.presenter.PointsListPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;

import java.util.ArrayList;

/**
 * The user's coin (果币) records (/personIntegralRecords, the bonus log link): the balance, then
 * the records a page at a time (PointsListPresenter loadIntegralList); "how to earn"
 * (IntegralDetailsIntroduceClickListener) opens IntegralGetIntroduceActivity.
 */
public class IntegralDetailsListActivity extends BaseActivity implements ViewCallbacks.ListRefreshView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /** Hides BaseActivity's protected field for the helpers of this package. */
    Context context = this;
    /**
     * Package-private so IntegralDetailsRefreshRunnable can start the first load.
     */
    PointsListPresenter presenter;
    /**
     * Package-private so IntegralDetailsRefreshRunnable can turn the spinner on.
     */
    SwipeRefreshLayout refreshLayout;
    private IntegralAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_list);
        setTitleText(getString(R.string.me_integral_records));
        ((TextView) findViewById(R.id.tvPointsLabel)).setText(R.string.me_integral_balance);
        ((TextView) findViewById(R.id.tvPoints)).setText(String.valueOf(AppSettingsHelper.getBonus() / 10f));
        TextView tvHow = (TextView) findViewById(R.id.tvPointsHow);
        tvHow.setText(R.string.me_integral_how);
        tvHow.setOnClickListener(new IntegralDetailsIntroduceClickListener(this));
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The decoration reads this activity's context field to turn dp into pixels.
        recyclerView.addItemDecoration(new IntegralDetailsSectionDecoration(this));
        adapter = new IntegralAdapter(R.layout.item_points, new ArrayList<IntegralListBean.IntegralItem>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        presenter = new PointsListPresenter(this);
        // Posting to the layout's queue runs the first load after onCreate returns, with the
        // spinner shown.
        refreshLayout.post(new IntegralDetailsRefreshRunnable(this));
    }

    @Override
    public void onRefresh() {
        presenter.loadIntegralList(true);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadIntegralList(false);
    }

    /**
     * contents arrives untyped from the presenter and is read as an IntegralListBean.
     */
    private void show(Object contents, boolean refresh) {
        IntegralListBean.Data page = contents == null ? null : ((IntegralListBean) contents).getData();
        // A null answer, or one with no data page or no item list, goes to showEmpty and leaves
        // the rows already shown in place.
        if (page == null || page.getData() == null) {
            showEmpty();
            return;
        }
        // A refresh replaces the rows, and a load-more appends them.
        if (refresh) {
            adapter.setNewData(page.getData());
        } else {
            adapter.addData(page.getData());
        }
        // Paging ends when current_page reaches last_page. Page 3 of 3 ends it, and page 2 of 3
        // lets another load-more happen.
        if (page.getCurrent_page() >= page.getLast_page()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshList(Object contents) {
        show(contents, true);
    }

    @Override
    public void loadMore(Object contents) {
        show(contents, false);
    }

    @Override
    public void showErro(String error) {
        toast(error);
    }

    @Override
    public void showEmpty() {
        // Ending load-more here stops further page requests after an empty answer.
        adapter.loadMoreEnd(true);
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeRefresh() {
        // The spinner is stopped only through this call, separately from the delivery of data.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }
}
