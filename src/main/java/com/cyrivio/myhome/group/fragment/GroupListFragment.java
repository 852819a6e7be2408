/*
 * Lists groups in a paged list that can be refreshed by swiping, and opens a group's page when a
 * row is tapped. GroupFeedPresenter holds the paging offset and total: loadData calls
 * loadFeedByOffset when the "pagetype" argument is 0 and loadFeed otherwise, passing whether a
 * next page is wanted. The presenter answers through finishLoading, showGroupList, showListError
 * and showMessage; showGroupList replaces the data for a first page and appends later ones.
 * Arguments must be set, as newInstance does, because onCreateView and loadData read them.
 */
package com.cyrivio.myhome.group.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.group.adapter.GroupMainListAdapter;
import com.cyrivio.myhome.group.contract.GroupContract;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.group.presenter.GroupFeedPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.Collection;
import java.util.List;

public class GroupListFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener, GroupContract.GroupListView {
    private BaseRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GroupMainListAdapter adapter;
    private GroupFeedPresenter feedPresenter;
    private boolean isGroupCreate;

    /**
     * Stores both values in the arguments bundle, so they survive fragment recreation.
     */
    public static final GroupListFragment newInstance(boolean isGroupCreate, int pagetype) {
        GroupListFragment fragment = new GroupListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroupCreate", isGroupCreate);
        bundle.putInt("pagetype", pagetype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group_list, null);
        // Registers on every view creation; onDestroy unregisters it.
        RxBus.get().register(this);
        feedPresenter = new GroupFeedPresenter(this, null);
        isGroupCreate = getArguments().getBoolean("isGroupCreate");
        initView(view);
        // The first page is requested as soon as the view is built.
        loadData(false);
        return view;
    }

    private void loadData(boolean isLoadMore) {
        if (getArguments().getInt("pagetype") == 0) {
            feedPresenter.loadFeedByOffset(isLoadMore);
        } else {
            feedPresenter.loadFeed(isLoadMore);
        }
    }

    private void initView(View view) {
        refreshLayout = (SwipeRefreshLayout) view
                .findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (BaseRecyclerView) view
                .findViewById(R.id.recyclerView);
        recyclerView.setReloadListener(new RefreshListener() {

            @Override
            public void onRefresh() {
                // A reload from the empty view must start the spinner itself; a swipe starts it
                // through SwipeRefreshLayout.
                refreshLayout.setRefreshing(true);
                GroupListFragment.this.onRefresh();
            }
        });
        WhLinearLayoutManager linearLayoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Starts with no data; the first showGroupList fills it.
        adapter = new GroupMainListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging ends once the presenter's offset reaches its total: offset 20 with total
                // 20 ends, while offset 10 loads the next page.
                if (feedPresenter.getOffset() >= feedPresenter.getTotal()) {
                    adapter.loadMoreEnd();
                } else {
                    loadData(true);
                }

            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on every row being a GroupItemBean.
                GroupItemBean bean = (GroupItemBean) adapter.getItem(position);
                GroupHomeDetailActivity.gotoGroupHomeDetailActivity(bean.getIGroupId(), getActivity());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(scrollHelper!=null){
                    scrollHelper.onScrolled(dx, dy);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        loadData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public String getViewTag() {
        return "";
    }

    @Override
    public void finishLoading() {
        // Called after each load, so both the swipe spinner and the load-more footer stop.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void showListError(String error) {
        recyclerView.showEmptyView(false, error, null, 0);
    }

    @Override
    public void showMessage(String message) {
        // Shows the fixed "no groups" text in place of the list.
        recyclerView.showEmptyMessage("暂无群组");

    }

    @Override
    public void showGroupList(boolean hasOffset, List<GroupItemBean> list) {
        if (hasOffset) {
            adapter.addData((Collection<GroupItemBean>) list);
        } else {
            adapter.setNewData(list);
            // When the first page already reaches the total, load-more is turned off if the rows
            // do not fill the screen.
            if (feedPresenter.getOffset() >= feedPresenter.getTotal()) {
                adapter.disableLoadMoreIfNotFullPage();
            }
        }
    }

    @Override
    public void showTopicList(boolean hasOffset,
                              List<GroupHomeContentItemBean> list) {

    }
}
