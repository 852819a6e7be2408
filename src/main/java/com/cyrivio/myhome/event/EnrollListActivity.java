/*
 * Lists the users who enrolled in an event, page by page, and lets the user follow them from each
 * row. onCreate builds the presenter for the event id, the adapter and its listeners, then posts
 * the first load. refreshList replaces the rows and loadMore appends them, and both end in
 * endPage. The row listeners write selectedPosition and turn on refreshLayout's spinner as a busy
 * sign while a follow request runs. setFollowResult and setUnfollowResult then read the same
 * position, clear the spinner and move the row's status among the values 0 to 3.
 */
package com.cyrivio.myhome.event;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.event.adapter.EnrollListAdapter;
import com.cyrivio.myhome.event.bean.EnrollListBean;
import com.cyrivio.myhome.life.feed.ThumbsListPresenter;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;

/**
 * 报名的人: who enrolled in an event ("active_id"), page by page; a tap opens the user's homepage
 * ({@code EnrollListItemClickListener}), the button follows or, after asking, unfollows the user
 * ({@code EnrollListItemChildClickListener}).
 */
public class EnrollListActivity extends BaseActivity implements ViewCallbacks.ListRefreshView,
        ViewCallbacks.FansView {

    /**
     * The item listeners in this package reach this field and the ones below directly, so they
     * share the activity's state rather than holding copies.
     */
    Context context;
    Activity activityContext;
    SwipeRefreshLayout refreshLayout;
    EnrollListAdapter adapter;
    ThumbsListPresenter listPresenter;
    RelationPresenter followPresenter;
    /**
     * Stays null until the first unfollow tap, when the child click listener builds it; after that
     * it is reused.
     */
    CustomDialog unfollowDialog;
    /**
     * Data index of the last tapped row, not counting header views. Both item listeners write it,
     * and the follow results and the unfollow dialog read it.
     */
    int selectedPosition;

    @Override
    public int getLayout() {
        return R.layout.activity_enroll_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        activityContext = this;
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_enroll_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        // The presenter gets an empty first argument, the event id from the intent and this
        // activity as its view.
        listPresenter = new ThumbsListPresenter("", getIntent().getStringExtra("active_id"), this);
        followPresenter = new RelationPresenter(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new EnrollListSectionDecoration(this));
        // Starts empty. bindToRecyclerView attaches the adapter to the list, so no separate
        // setAdapter call is made.
        adapter = new EnrollListAdapter(R.layout.item_thumbs_user, new ArrayList<EnrollListBean.Items>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new EnrollListItemClickListener(this));
        adapter.setOnItemChildClickListener(new EnrollListItemChildClickListener(this));
        // Reaching the end asks for the next page with false. Pulling down reloads with true,
        // which ends in refreshList.
        adapter.setOnLoadMoreListener(() -> listPresenter.loadEnrollList(false), recyclerView);
        refreshLayout.setOnRefreshListener(() -> listPresenter.loadEnrollList(true));
        // Posting defers the first load and its spinner until after onCreate has returned.
        refreshLayout.post(new EnrollListRefreshRunnable(this));
    }

    @Override
    public void refreshList(Object contents) {
        EnrollListBean.Data data = ((EnrollListBean) contents).getData();
        // Gives the adapter its own copy of the page's items rather than the reply's list.
        adapter.setNewData(new ArrayList<>(data.getItems()));
        endPage(data);
    }

    @Override
    public void loadMore(Object contents) {
        EnrollListBean.Data data = ((EnrollListBean) contents).getData();
        // Later pages are appended after the rows already shown.
        adapter.addData(data.getItems());
        endPage(data);
    }

    private void endPage(EnrollListBean.Data data) {
        // Paging stops on an empty page or once currentPage reaches lastPage. For example, page 3
        // of 3 calls loadMoreEnd, while page 2 of 3 calls loadMoreComplete so the next scroll
        // loads again.
        if (data.getItems().isEmpty() || data.getCurrentPage() >= data.getLastPage()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showErro(String error) {
        CommonViewHelper.showToastFromActivity(this, error);
    }

    @Override
    public void showEmpty() {
        adapter.setNewData(new ArrayList<EnrollListBean.Items>());
        // The empty view replaces the rows that were cleared on the line above.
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

    /** Followed: 0 (a stranger) becomes 2, 1 (a follower) becomes 3, mutual. */
    @Override
    public void setFollowResult(boolean status, String id) {
        // The listener turned the spinner on before the request, so it goes off first, whether the
        // request worked or failed.
        closeRefresh();
        if (!status) {
            // On failure the second argument carries the message to show, not a user id.
            showErro(id);
            return;
        }
        EnrollListBean.Items item = adapter.getItem(selectedPosition);
        // Any status other than 1 becomes 2.
        item.setIs_followed(item.getIs_followed() == 1 ? 3 : 2);
        // getItem takes the data index, but notifyItemChanged needs the adapter position, so
        // header views are added. With one header, data index 4 is position 5.
        adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
    }

    /** Unfollowed: 2 goes back to 0 and 3 to 1. */
    @Override
    public void setUnfollowResult(boolean status, String id) {
        closeRefresh();
        if (!status) {
            showErro(id);
            return;
        }
        EnrollListBean.Items item = adapter.getItem(selectedPosition);
        // Any status other than 3 becomes 0.
        item.setIs_followed(item.getIs_followed() == 3 ? 1 : 0);
        adapter.notifyItemChanged(selectedPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void setFansList(int flag, ArrayList<RelationBean> list, int count) {
    }
}
