/*
 * Shows the stored member value and the member value records, a page at a time, with pull to
 * refresh and load more. The value is read from SpUtils2 under "quariza_value" (0 when absent),
 * not loaded from the server. PointsListPresenter loads the first page with true and the next with
 * false, and answers through refreshList, loadMore, showEmpty, showErro, closeRefresh and
 * loadMoreFail; refreshList and loadMore pass the page to show(), which merges it into the
 * adapter.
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
import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.adapter.MemberValueAdapter;
import com.cyrivio.myhome.me.bean.MemberValueListBean;
import com.cyrivio.myhome.me.presenter.PointsListPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * The user's member value (会员值) records (from the membership page): the value, then the records
 * a page at a time (PointsListPresenter loadMemberValueList).
 */
public class MemberValueActivity extends BaseActivity implements ViewCallbacks.ListRefreshView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /** Hides BaseActivity's protected field for the helpers of this package. */
    Context context = this;
    /**
     * Package-visible because MemberValueRefreshRunnable uses it for the first load.
     */
    PointsListPresenter presenter;
    SwipeRefreshLayout refreshLayout;
    private MemberValueAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The points list layout is reused: the label is changed and the how-to link is hidden.
        setContentView(R.layout.activity_points_list);
        setTitleText(getString(R.string.me_member_value_records));
        ((TextView) findViewById(R.id.tvPointsLabel)).setText(R.string.me_member_value);
        ((TextView) findViewById(R.id.tvPoints)).setText(String.valueOf(SpUtils2.getValue(this, "quariza_value", 0)));
        findViewById(R.id.tvPointsHow).setVisibility(View.GONE);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MemberValueSectionDecoration(this));
        adapter = new MemberValueAdapter(R.layout.item_points, new ArrayList<MemberValueListBean.MemberValueItem>());
        adapter.bindToRecyclerView(recyclerView);
        // The adapter calls onLoadMoreRequested when the list end is reached.
        adapter.setOnLoadMoreListener(this, recyclerView);
        presenter = new PointsListPresenter(this);
        // Posting waits until refreshLayout is attached, so the spinner set in the runnable
        // actually shows.
        refreshLayout.post(new MemberValueRefreshRunnable(this));
    }

    @Override
    public void onRefresh() {
        presenter.loadMemberValueList(true);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMemberValueList(false);
    }

    /**
     * A null response, a missing page or a missing list goes to showEmpty, which leaves the
     * current rows; a refresh replaces rows, a load more appends them.
     */
    private void show(Object contents, boolean refresh) {
        MemberValueListBean.Data page = contents == null ? null : ((MemberValueListBean) contents).getData();
        if (page == null || page.getData() == null) {
            showEmpty();
            return;
        }
        if (refresh) {
            adapter.setNewData(page.getData());
        } else {
            adapter.addData(page.getData());
        }
        // Page 3 of 3 ends load more for good; page 2 of 3 calls loadMoreComplete, so the next
        // scroll asks for page 3.
        if (page.getCurrent_page() >= page.getLast_page()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        // The empty text shows only when no rows remain after the merge.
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
        // Load more stops, and the empty text appears only if the adapter has no rows.
        adapter.loadMoreEnd(true);
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void closeRefresh() {
        // Only the pull-to-refresh spinner stops here; load more state is handled by show and
        // loadMoreFail.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void loadMoreFail() {
        adapter.loadMoreFail();
    }
}
