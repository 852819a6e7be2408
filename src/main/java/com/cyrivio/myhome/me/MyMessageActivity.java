/*
 * Shows the user's messages in a paged list with pull-to-refresh. Pulling down and the adapter's
 * load-more both go to MessageListLoader, which answers through refresh, loadFail and
 * closeReferesh. refresh turns each page into rows and either replaces or appends them. The
 * router, presenter and refresh layout are package-private so the separate click listener and
 * start-up runnable can reach them.
 */
package com.cyrivio.myhome.me;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.MyMessageItemBean;
import com.cyrivio.myhome.me.adapter.MessageAdapter;
import com.cyrivio.myhome.me.bean.MyMessageListBean;
import com.cyrivio.myhome.presenter.MessageListLoader;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppProtocolRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages (quariza://myhome/message_center): the notices a page at a time
 * (MessageListLoader loadNoticeList), a tap opening what a message points at (MyMessageItemClickListener).
 */
public class MyMessageActivity extends BaseActivity implements ViewCallbacks.RefreshView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    AppProtocolRouter router;
    MessageListLoader presenter;
    SwipeRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        setTitleText(getString(R.string.me_my_message));
        router = new AppProtocolRouter(this);
        presenter = new MessageListLoader(this);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new MyMessageDividerDecoration(this));
        adapter = new MessageAdapter(new ArrayList<MyMessageItemBean>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new MyMessageItemClickListener(this));
        // Posting runs the first load from the layout's message queue after onCreate returns, with
        // the spinner on.
        refreshLayout.post(new MyMessageRefreshRunnable(this));
    }

    /** A page's messages as rows: those that show content (types 2, 5, 6 and the order messages, 7) as content rows, the rest as notices. */
    static List<MyMessageItemBean> rows(MyMessageListBean.DataParent page) {
        // A null page or a null data list gives an empty list, so refresh still runs its paging
        // and empty-view steps.
        List<MyMessageItemBean> rows = new ArrayList<>();
        if (page != null && page.getData() != null) {
            for (MyMessageListBean.Data data : page.getData()) {
                int type = data.getMessage_type();
                rows.add(new MyMessageItemBean(type == 2 || type == 5 || type == 6 || type == 7 ? MyMessageItemBean.CONTENT : MyMessageItemBean.SYS, data));
            }
        }
        return rows;
    }

    @Override
    public void onRefresh() {
        // true marks a pull-to-refresh; onLoadMoreRequested passes false for the next page.
        presenter.loadNoticeList(true);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadNoticeList(false);
    }

    @Override
    public void refresh(Object obj, boolean isReload) {
        MyMessageListBean.DataParent page = (MyMessageListBean.DataParent) obj;
        List<MyMessageItemBean> rows = rows(page);
        // A reload replaces every row; otherwise the rows are appended to those already shown.
        if (isReload) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        // Paging ends on a null page or at the last page: current_page 3 of last_page 3 ends it,
        // and 1 of 3 leaves more to load.
        if (page == null || page.getCurrent_page() >= page.getLast_page()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        // Checks all rows, not just this page's, so an empty later page keeps the list visible.
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadFail(boolean outCome) {
        // Only the load-more footer is marked failed; rows already shown stay.
        adapter.loadMoreFail();
    }

    @Override
    public void closeReferesh() {
        refreshLayout.setRefreshing(false);
    }
}
