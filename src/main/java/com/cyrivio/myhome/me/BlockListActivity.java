/*
 * Loads the block list through BlockListPresenter, which answers page requests in setContent and
 * removals in setResult. The first load and a pull-to-refresh ask with "all", a scroll to the end
 * asks with "more". A removal remembers its user in removing so that setResult can drop that row
 * once the server agrees.
 */
package com.cyrivio.myhome.me;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.adapter.UserCardAdapter;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.me.presenter.BlockListPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;

/**
 * The users the user has blocked (from the settings; a user is blocked from the share sheet of
 * their page or post): a page at a time (BlockListPresenter action 1), and a tap on a row takes the
 * user off the list (action 2).
 */
public class BlockListActivity extends BaseActivity implements ViewCallbacks.UserResultView,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private BlockListPresenter presenter;
    private UserCardAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    /**
     * Holds the user whose removal is pending, from the dialog's confirm until setResult, which
     * sets it back to null.
     */
    private UserInfo removing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_list);
        setTitleText(getString(R.string.me_block_list));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this);
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserCardAdapter(R.layout.item_block_list, new ArrayList<UserInfo>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setOnItemClickListener(new RemoveClick());
        presenter = new BlockListPresenter(this);
        // SwipeRefreshLayout.setRefreshing does not call onRefresh, so the spinner is shown by
        // hand and the first page is requested directly.
        refreshLayout.setRefreshing(true);
        presenter.request(1, "all");
    }

    @Override
    public void onRefresh() {
        presenter.request(1, "all");
    }

    @Override
    public void onLoadMoreRequested() {
        // "more" makes setContent append the page and report a failure on the adapter rather than
        // as a toast.
        presenter.request(1, "more");
    }

    @Override
    public void setContent(int total, ArrayList<UserInfo> users, String reason) {
        // The spinner stops for every answer, failed ones and load-more pages included.
        refreshLayout.setRefreshing(false);
        if (users == null) {
            // A failed full load only toasts and keeps the old rows; a failed page marks load-more
            // failed so it can be retried.
            if ("all".equals(reason)) {
                toast(getString(R.string.error_network));
            } else {
                adapter.loadMoreFail();
            }
            return;
        }
        if ("all".equals(reason)) {
            adapter.setNewData(users);
        } else {
            adapter.addData(users);
        }
        // Paging ends once every row is shown or a page comes back empty, e.g. total 30: after 20
        // rows it completes, at 30 it ends. The empty-page check ends it too when total stays
        // above what the server returns.
        if (adapter.getData().size() >= total || users.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
        // The empty view follows the row count after each load, so a refresh to an empty list
        // shows it.
        emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setResult(boolean status, String info) {
        if (status) {
            // The row is removed by object, so no position has to be kept across the request.
            adapter.getData().remove(removing);
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
            toast(getString(R.string.me_unblocked));
        } else {
            // On failure the row stays and the server's message is toasted.
            toast(info);
        }
        // Cleared on both outcomes, so a later result never removes an old row.
        removing = null;
    }

    /** A tap on a row asks whether to take that user off the list. */
    private class RemoveClick implements BaseQuickAdapter.OnItemClickListener, DialogInterface.OnClickListener {
        /**
         * The row last tapped; the confirm button reads it, so it is the row the open dialog
         * names.
         */
        private UserInfo user;

        @Override
        public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
            user = (UserInfo) baseAdapter.getItem(position);
            new CustomDialog.Builder(BlockListActivity.this)
                    .setMessage(getString(R.string.me_unblock_ask, user.getNickname()))
                    .setPositiveButton(getString(R.string.me_unblock), this)
                    .setNegativeButton(getString(R.string.me_cancel), null)
                    .create(true).show();
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Copied only on confirm, so a cancelled dialog leaves no removal pending.
            removing = user;
            presenter.request(2, user.getUserId());
        }
    }
}
