/*
 * Shows the user's group list in a pull-to-refresh RecyclerView, loading pages through
 * GroupFeedPresenter and receiving results back through the GroupContract.GroupListView callbacks
 * (showGroupList, finishLoading, showListError, showMessage). Refreshes come from the swipe
 * gesture, the list's reload hook and a join-group bus event. Further pages come from the
 * adapter's load-more hook while the presenter's offset is below its total. Group exposures are
 * reported at most once per group id for each fragment instance: for up to eight items of a first
 * page, and for up to eight items from the first visible one whenever scrolling stops. The
 * fragment registers on RxBus when its view is created and unregisters in onDestroy, so exit and
 * join events update the list in between.
 */
package com.cyrivio.myhome.group.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.group.adapter.GroupUnreadListAdapter;
import com.cyrivio.myhome.group.contract.GroupContract;
import com.cyrivio.myhome.group.bean.GroupHomeContentItemBean;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.group.presenter.GroupFeedPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GroupMainListFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener, GroupContract.GroupListView {

    private SwipeRefreshLayout refreshLayout;

    private BaseRecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private GroupUnreadListAdapter adapter;
    private GroupFeedPresenter presenter;
    private boolean groupCreate;

    /**
     * Group ids whose exposure was already reported. reportGroupExposure checks and fills this
     * list, so each id is sent once for the fragment's lifetime, even across refreshes.
     */
    private ArrayList<String> reportedGroupIds = new ArrayList<String>();

    /**
     * Stores the flag in the arguments bundle under "isGroupCreate", so it survives fragment
     * re-creation; onCreateView reads it back.
     */
    public static final GroupMainListFragment newInstance(boolean isGroupCreate) {
        GroupMainListFragment fragment = new GroupMainListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isGroupCreate", isGroupCreate);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_list, null);
        recordResumeTime();
        updateTrackingFlag(true);
        // Registering here pairs with the unregister in onDestroy; between the two calls the
        // @Subscribe methods receive exit and join events.
        RxBus.get().register(this);
        // The presenter must exist before initViews, because the load-more listener reads its
        // offset and total.
        presenter = new GroupFeedPresenter(this, null);
        groupCreate = getArguments().getBoolean("isGroupCreate");
        initViews(rootView);
        // The first page is requested straight from the presenter rather than through loadGroups,
        // so no refresh tracking action is recorded for it.
        presenter.loadFeedByOffset(false);
        return rootView;
    }

    /**
     * Asks the presenter for the next page (true) or the first page (false), then records a
     * tracking action whose code differs between the two cases.
     */
    private void loadGroups(boolean isLoadMore) {
        presenter.loadFeedByOffset(isLoadMore);

        BuryingActionInfo actionInfo;
        if (isLoadMore) {
            actionInfo = new BuryingActionInfo(getPageName(), "1001", "10");
        } else {
            actionInfo = new BuryingActionInfo(getPageName(), "1001", "9");
        }
        BuryingManager.saveActionInfo(getActivity(), actionInfo);
    }

    private void initViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.recyclerView);
        // The list's reload hook shows the spinner itself before refreshing, because a reload
        // started this way does not come from the swipe gesture.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                GroupMainListFragment.this.onRefresh();
            }
        });

        /// 初始化ReclerView
        layoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new GroupUnreadListAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        // When the presenter's offset has reached its total, e.g. offset 40 and total 40, the
        // adapter is told that no more pages exist; otherwise the next page is requested.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (presenter.getOffset() >= presenter.getTotal()) {
                    adapter.loadMoreEnd();
                } else {
                    loadGroups(true);
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the unread count and redrawing the row before navigating makes the
                // badge disappear when the user comes back.
                GroupItemBean item = (GroupItemBean) adapter.getItem(position);
                item.setIUnReadNum(0);
                GroupMainListFragment.this.adapter.notifyItemChanged(position);
                GroupHomeDetailActivity.gotoGroupHomeDetailActivity(item.getIGroupId(),GroupMainListFragment
                        .this.getActivity());

                BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "11");
                actionInfo.setContentExtra("17", ((GroupItemBean) GroupMainListFragment.this.adapter
                        .getItem(position))
                        .getIGroupId());
                // The path joins the page name, an empty segment, the position as "p_<position>"
                // and the value appended last.
                actionInfo.setPath(new StringBuilder(getPageName()).append("/").append("/").append("p_")
                        .append(position)
                        .append("/").append(R.string.cd_item_group).toString());
                BuryingManager.saveActionInfo(getContext(), actionInfo);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollHelper != null) {
                    scrollHelper.onScrolled(dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, exposure is reported for up to eight items from the first visible one.
                // With start 3 and 10 items, end is 11 and is capped to 10, so positions 3 to 9
                // are reported. A negative start (nothing laid out) reports nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int start = layoutManager.findFirstVisibleItemPosition();
                    List<GroupItemBean> items = adapter.getData();
                    int size = items.size();
                    if (start >= 0 && items != null && size > 0) {
                        int end = start + 8;
                        size = size >= end ? end : size;
                        for (int i = start; i < size; i++) {
                            String groupId = items.get(i).getIGroupId();
                            reportGroupExposure(groupId, i);
                        }
                    }
                }
            }
        });
    }


    /**
     * 上报圈子曝光
     */
    private void reportGroupExposure(String groupId, int index) {
        // Ids that fail the validation check are skipped, and an id already in reportedGroupIds is
        // not reported again.
        if (ValidationUtils.isNotNullOrPlaceholder(groupId)) {
            if (!reportedGroupIds.contains(groupId)) {
                reportedGroupIds.add(groupId);
                BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "36");
                actionInfo.setContentExtra("17", groupId);
                actionInfo.setPath(new StringBuilder(getPageName()).append("/").append("/").append("p_")
                        .append(index)
                        .append("/group").toString());
                BuryingManager.saveActionInfo(getContext(), actionInfo);
            }
        }
    }

    @Override
    public void onRefresh() {
        loadGroups(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("bus_action_exit_group")}, thread = EventThread.MAIN_THREAD)
    public void exitGroupAction(String groupId) {
        if (adapter != null) {
            List<GroupItemBean> datas = adapter.getData();
            if (groupId != null && datas.size() > 0) {
                int position = -1;
                int size = datas.size();
                for (int i = 0; i < size; i++) {
                    if (groupId.equals(datas.get(i).getIGroupId())) {
                        position = i;
                        break;
                    }
                }
                if (position != -1) {
                    adapter.remove(position);
                    adapter.notifyItemRemoved(position);
                }
                if (size == 1) {
                    showMessage("");
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("bus_action_join_group")}, thread = EventThread.MAIN_THREAD)
    public void joinGroup(String id) {
        if (adapter != null) {
            onRefresh();
        }
    }

    @Override
    public void finishLoading() {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void showListError(String msg) {
        recyclerView.showEmptyView(false, msg, null, 0);
    }

    @Override
    public void showMessage(String msg) {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_channel_empty, null);
        View card = emptyView.findViewById(R.id.empty_btn);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling for the NBS trace engine.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                RxBus.get().post("switch_tab_discover", "switch_tab_discover");
                BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "11");
                actionInfo.setElement("去发现看看");
                BuryingManager.saveActionInfo(getContext(), actionInfo);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void showGroupList(boolean refresh, List<GroupItemBean> itemBeans) {
        if (!refresh) {
            adapter.setNewData(itemBeans);
            if (presenter.getOffset() >= presenter.getTotal()) {
                adapter.disableLoadMoreIfNotFullPage();
            }

            int length = itemBeans.size();
            length = length >= 8 ? 8 : length;
            for (int i = 0; i < length; i++) {
                reportGroupExposure(itemBeans.get(i).getIGroupId(), i);
            }
        } else {
            adapter.addData((Collection) itemBeans);
        }
    }

    @Override
    public void showTopicList(boolean refresh, List<GroupHomeContentItemBean> itemBeans) {

    }

    @Override
    public String getViewTag() {
        return "";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && changed) {
            if (getUserVisibleHint()) {
                recordResumeTime();
            } else {
                tryLoadData();

                WhApplication.setPrepageName(getPageName());
                LogUtil.info("xmmslll="+getPageName()+"隐藏");
            }
        }
    }
}
