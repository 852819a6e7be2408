/*
 * Lists the users who liked one entity and lets the viewer follow or unfollow each of them.
 * Pull-to-refresh reloads the first page, and scrolling to the end loads the next. The entity type
 * and id from the intent are fixed in the list presenter when it is created. Follow taps are
 * handled by separate listener classes that write clickPosition into this activity and start the
 * spinner. The follow result callbacks then read that same position, so it must not change between
 * the request and its result.
 */
package com.cyrivio.myhome.life;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.adapter.ThumbsListAdapter;
import com.cyrivio.myhome.life.bean.ThumpsListBean;
import com.cyrivio.myhome.life.feed.ThumbsListPresenter;
import com.cyrivio.myhome.me.bean.RelationBean;
import com.cyrivio.myhome.me.presenter.RelationPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import java.util.ArrayList;

/**
 * Who liked an article, a moment or a comment, page by page; a tap opens the user's homepage, the
 * button follows or (after asking) unfollows the user.
 * Extras: type (the liked entity's type), id (its id).
 */
public class ThumbsListActivity extends BaseActivity implements ViewCallbacks.ListRefreshView,
        ViewCallbacks.FansView {

    Context context;
    Activity hostActivity;
    ThumbsListAdapter adapter;
    ThumbsListPresenter listPresenter;
    RelationPresenter followPresenter;
    SwipeRefreshLayout refreshLayout;
    CustomDialog unfollowDialog;
    /**
     * Data index of the last tapped row, shared with the click listeners and the unfollow dialog's
     * listener.
     */
    int clickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thumbs_list);
        context = this;
        hostActivity = this;
        String type = getIntent().getStringExtra("type");
        String id = getIntent().getStringExtra("id");
        listPresenter = new ThumbsListPresenter(type, id, this);
        followPresenter = new RelationPresenter(this);

        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_thumbs_list);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new ThumbsListDividerDecoration(this));
        adapter = new ThumbsListAdapter(R.layout.item_thumbs_user, new ArrayList<ThumpsListBean.Items>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(new ThumbsListItemClickListener(this));
        adapter.setOnItemChildClickListener(new ThumbsListFollowClickListener(this));
        adapter.setOnLoadMoreListener(() -> listPresenter.loadThumbsList(false), recyclerView);
        refreshLayout.setOnRefreshListener(() -> listPresenter.loadThumbsList(true));
        // Posted to the refresh layout's queue so that the first load and its spinner start after
        // onCreate has returned.
        refreshLayout.post(new ThumbsListRefreshStarter(this));
    }

    @Override
    public void refreshList(Object contents) {
        ThumpsListBean.Data data = ((ThumpsListBean) contents).getData();
        // A refresh replaces every row with a copy of the first page's items.
        adapter.setNewData(new ArrayList<>(data.getItems()));
        endPage(data);
    }

    @Override
    public void loadMore(Object contents) {
        ThumpsListBean.Data data = ((ThumpsListBean) contents).getData();
        if (data.getItems() != null) {
            adapter.addData(data.getItems());
        }
        endPage(data);
    }

    private void endPage(ThumpsListBean.Data data) {
        // Paging ends when a page has no items or its current page has reached the last page. For
        // example, currentPage 3 with lastPage 3 ends it, while 2 of 3 lets the adapter ask for
        // page 3.
        if (data.getItems() == null || data.getCurrentPage() >= data.getLastPage()) {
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
        // The rows are cleared before the empty view is set, so the empty layout is what shows.
        adapter.setNewData(new ArrayList<ThumpsListBean.Items>());
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.layout_life_list_empty, null));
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
        // This also stops the spinner that the follow listener started before the request.
        closeRefresh();
        if (!status) {
            showErro(id);
            return;
        }
        ThumpsListBean.Items item = adapter.getItem(clickPosition);
        // Any state other than 1 becomes 2, so a value outside 0 and 1 is treated like a stranger.
        item.setIs_followed(item.getIs_followed() == 1 ? 3 : 2);
        // clickPosition is a data index, and adding the header count turns it into the adapter
        // position to redraw; for example, data row 4 with one header is position 5.
        adapter.notifyItemChanged(clickPosition + adapter.getHeaderLayoutCount());
    }

    /** Unfollowed: 2 goes back to 0 and 3 to 1. */
    @Override
    public void setUnfollowResult(boolean status, String id) {
        closeRefresh();
        if (!status) {
            showErro(id);
            return;
        }
        ThumpsListBean.Items item = adapter.getItem(clickPosition);
        // Any state other than 3 becomes 0.
        item.setIs_followed(item.getIs_followed() == 3 ? 1 : 0);
        adapter.notifyItemChanged(clickPosition + adapter.getHeaderLayoutCount());
    }

    @Override
    public void setFansList(int flag, ArrayList<RelationBean> list, int count) {
    }
}
