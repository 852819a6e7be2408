/*
 * Pages one box's messages through MessageListLoader, which answers in refresh with a page, in
 * loadFail on failure and in closeReferesh to stop the spinner. The first load is posted to
 * refreshLayout, so it runs after onCreate returns; a pull-to-refresh reloads with true and a
 * scroll to the end asks for more with false. router, boxType, presenter and refreshLayout are
 * package-visible because the click listener and the posted runnable use them.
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
import com.cyrivio.myhome.bean.MyMessageItemBean;
import com.cyrivio.myhome.me.adapter.MessageAdapter;
import com.cyrivio.myhome.me.bean.MyMessageListBean;
import com.cyrivio.myhome.presenter.MessageListLoader;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppProtocolRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * One message box (extra "message_type"; from a box row of the message tab's notices and
 * interactions, and from its link): the box's messages a page at a time (MessageListLoader
 * loadBoxList), a tap opening what a message points at (BoxMessageItemClickListener).
 */
public class BoxMessageActivity extends BaseActivity implements ViewCallbacks.RefreshView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /** Hides BaseActivity's protected field for the helpers of this package. */
    Context context = this;
    AppProtocolRouter router;
    int boxType;
    MessageListLoader presenter;
    SwipeRefreshLayout refreshLayout;
    private MessageAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // 0 when the extra is missing; the value is passed unchanged to every loadBoxList call.
        boxType = getIntent().getIntExtra("message_type", 0);
        setTitleText(getString(R.string.me_message_box));
        router = new AppProtocolRouter(this);
        presenter = new MessageListLoader(this);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new BoxMessageSectionDecoration(this));
        adapter = new MessageAdapter(new ArrayList<MyMessageItemBean>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new BoxMessageItemClickListener(this));
        // The posted runnable shows the spinner itself and loads the first page with reload true.
        refreshLayout.post(new BoxMessageRefreshRunnable(this));
    }

    @Override
    public void onRefresh() {
        presenter.loadBoxList(true, boxType);
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadBoxList(false, boxType);
    }

    @Override
    public void refresh(Object obj, boolean isReload) {
        MyMessageListBean.DataParent page = (MyMessageListBean.DataParent) obj;
        List<MyMessageItemBean> rows = MyMessageActivity.rows(page);
        // isReload true replaces the rows, false appends the page.
        if (isReload) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        // Paging ends once the current page reaches the last one, e.g. page 3 of 3 ends while page
        // 2 of 3 completes; a null page ends it too.
        if (page == null || page.getCurrent_page() >= page.getLast_page()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadFail(boolean outCome) {
        // outCome is not read: every failure marks load-more failed and the rows already shown
        // stay.
        adapter.loadMoreFail();
    }

    @Override
    public void closeReferesh() {
        // The spinner is stopped only here, not in refresh or loadFail.
        refreshLayout.setRefreshing(false);
    }
}
