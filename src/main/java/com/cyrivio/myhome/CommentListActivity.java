/*
 * Shows product comments page by page through CommentListPresenter. A pull to refresh asks for the
 * first page and replaces the adapter's data, while reaching the list end asks for the next page
 * and appends it. Load-more stays off until showLoadMore turns it on, and it is ended once a page
 * comes without a next page URL. closeRefresh stops both the pull spinner and the load-more
 * footer. The first load is started by CommentListRefreshStarter, posted to refreshLayout.
 */
package com.cyrivio.myhome;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.adapter.CommentListAdapter;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.CommentListBean;
import com.cyrivio.myhome.presenter.CommentListPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;

/**
 * Product comments, page by page: pull to refresh, more at the end of the list.
 */
public class CommentListActivity extends BaseActivity implements ViewCallbacks.CommentDisplayView {

    /**
     * Package-private so the helper listener and starter classes can reach them.
     */
    CommentListPresenter presenter;
    SwipeRefreshLayout refreshLayout;

    private CommentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        ((TextView) findViewById(R.id.title)).setText(R.string.comment_list_title);
        findViewById(R.id.btnTitleBack).setOnClickListener(new CommentListBackClickListener(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshComment);
        RecyclerView list = (RecyclerView) findViewById(R.id.rvComment);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommentListAdapter(R.layout.item_comment_list, null);
        // Off at first, so the footer cannot ask for a next page before showLoadMore enables it.
        adapter.setOnLoadMoreListener(() -> presenter.loadNextPage(), list);
        adapter.setEnableLoadMore(false);
        list.setAdapter(adapter);
        presenter = new CommentListPresenter(this);
        refreshLayout.setOnRefreshListener(() -> presenter.loadFirstPage());
        // Runs the starter on the UI thread once refreshLayout has been attached.
        refreshLayout.post(new CommentListRefreshStarter(this));
    }

    @Override
    public void displayCommentList(CommentListBean bean, boolean isRefresh) {
        if (isRefresh) {
            // A refresh replaces the rows even when the data is null; an append happens only with
            // data.
            adapter.setNewData(bean.getData());
        } else if (bean.getData() != null) {
            adapter.addData(bean.getData());
        }
        // No page info, or no next page URL, marks the end, so no further next-page requests
        // follow.
        if (bean.getPage() == null || bean.getPage().getNext_page_url() == null) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void showLoadMore(CommentListBean bean) {
        adapter.setEnableLoadMore(true);
    }

    @Override
    public void closeRefresh() {
        // Both indicators are stopped, since a refresh or a load-more could be the one running.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }
}
