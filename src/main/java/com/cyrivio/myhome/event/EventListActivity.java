/*
 * Shows a paged list of events with pull-to-refresh and load-more. Both ask EventListApi for a
 * page with the same store id, and the API reports back through the ListRefreshView callbacks.
 * refreshList replaces the rows with the first page and loadMore appends the next. Both then go
 * through endPage, which decides from the page size whether more pages remain. Errors, empty
 * results and the end of a refresh arrive as separate callbacks that reset the adapter's load-more
 * state or the spinner.
 */
package com.cyrivio.myhome.event;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.event.adapter.CommentListAdapter;
import com.cyrivio.myhome.event.api.EventListApi;
import com.cyrivio.myhome.event.bean.EventListBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.share.SharePopup;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表: the events, page by page, of all stores or of one ("store_id", from the store tab).
 * A row opens the event ({@link EventListItemClickListener}); its follow button follows the
 * organiser ({@link EventListItemChildClickListener}).
 */
public class EventListActivity extends BaseActivity implements ViewCallbacks.ListRefreshView {
    Activity activity;
    SwipeRefreshLayout refreshLayout;
    EventListApi presenter;
    SharePopup sharePopup;
    CommentListAdapter adapter;
    String storeId;

    @Override
    public int getLayout() {
        return R.layout.activity_event_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        activity = this;
        // A missing extra becomes the empty string, so getList never receives a null store id.
        storeId = getIntent().getStringExtra("store_id");
        if (storeId == null) {
            storeId = "";
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_event_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new EventListSectionDecoration(this));
        adapter = new CommentListAdapter(R.layout.item_event_list, new ArrayList<CommentListBean.Data>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new EventListItemClickListener(this));
        adapter.setOnItemChildClickListener(new EventListItemChildClickListener(this));
        presenter = new EventListApi(this);
        // Load-more passes false and pull-to-refresh passes true; both send the storeId fixed in
        // onCreate.
        adapter.setOnLoadMoreListener(() -> presenter.getList(false, storeId), recyclerView);
        refreshLayout.setOnRefreshListener(() -> presenter.getList(true, storeId));
        sharePopup = new SharePopup(this, refreshLayout);
        // The first load runs from a runnable posted to refreshLayout, so it happens after
        // onCreate returns and the view is attached.
        refreshLayout.post(new EventListRefreshRunnable(this));
    }

    @Override
    public void refreshList(Object contents) {
        CommentListBean.DataParent data = ((EventListBean) contents).getData();
        // The page's rows are copied into a new list before being handed to the adapter.
        adapter.setNewData(new ArrayList<>(data.getData()));
        endPage(data, data.getData());
    }

    @Override
    public void loadMore(Object contents) {
        CommentListBean.DataParent data = ((EventListBean) contents).getData();
        // A missing page, or a page with no rows, ends load-more without touching the list. It
        // also returns before endPage, which would read per_page from data.
        List<CommentListBean.Data> rows = data == null ? null : data.getData();
        if (rows == null || rows.isEmpty()) {
            adapter.loadMoreEnd(true);
            return;
        }
        adapter.addData(rows);
        endPage(data, rows);
    }

    /** A page shorter than the page size is the last one. */
    private void endPage(CommentListBean.DataParent data, List<CommentListBean.Data> rows) {
        // With per_page 10, a page of 7 rows ends loading and a page of 10 marks the page complete
        // so another can be asked for. A per_page of 0 or less never ends loading here, so the
        // list then stops only on an empty page.
        if (data.getPer_page() > 0 && rows.size() < data.getPer_page()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showErro(String error) {
        toast(error);
        // A failed request also fails any pending load-more, so the adapter leaves its loading
        // state.
        adapter.loadMoreFail();
    }

    @Override
    public void showEmpty() {
        // The rows are cleared first because the adapter shows its empty view only when it has no
        // items.
        adapter.setNewData(new ArrayList<CommentListBean.Data>());
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_event_empty, null));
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
