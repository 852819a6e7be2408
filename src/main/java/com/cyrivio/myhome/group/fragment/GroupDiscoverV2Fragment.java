/*
 * Shows a pull-to-refresh list of groups for the signed-in user, opens a group or category when a
 * row is tapped, and runs the join flow from each row's operate button. Loading goes through
 * GroupListPresenter, which hands rows back in setGroupList. Joining starts in GroupJoinHelper's
 * dialog, which calls back directApply. That sends the request through GroupApplyRequest, whose
 * answer arrives in setApplyResult. clickedPosition and clickedGroupId carry the chosen row across
 * these asynchronous steps. Group exposure is reported at most once per group id per fragment
 * instance, after each load and whenever scrolling stops.
 */
package com.cyrivio.myhome.group.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.group.GroupCategoryActivity;
import com.cyrivio.myhome.group.GroupHomeDetailActivity;
import com.cyrivio.myhome.group.SearchGroupActivity;
import com.cyrivio.myhome.group.adapter.GroupDiscoverAdapter;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupListPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.util.burying.BuryingViewTagger;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the swipe-refresh listener, as the view for both presenters, and as the callback that
 * the join dialog uses to request a direct application.
 */
public class GroupDiscoverV2Fragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener,
        ViewCallbacks.GroupListView, ViewCallbacks.GroupApplyView, GroupJoinHelper.DirectApplyCallback {

    private GroupListPresenter groupPresenter;
    private GroupApplyRequest applyPresenter;
    private BaseRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private GroupDiscoverAdapter adapter;
    private Activity activity;
    private LinearLayoutManager layoutManager;
    /**
     * Set when the operate button is clicked. directApply reads it later, so it acts on whatever
     * row sits at this position when it runs.
     */
    private int clickedPosition;

    /**
     * Id of the group last applied for. setApplyResult looks its row up by this id.
     */
    private String clickedGroupId;

    /**
     * Ids already reported as exposed. reportGroupExposure checks this list first, so refreshes
     * and repeated scrolling never log a group twice while this instance lives.
     */
    private ArrayList<String> reportedGroupIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_group_discover_v2, null);
        // The check prevents a second registration when the view is recreated. The fragment
        // instance, and its registration, survives until onDestroy.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
        recordResumeTime();
        updateTrackingFlag(true);
        initViews(rootView);
        // Must run after initViews, because it attaches the adapter to recyclerView. initListeners
        // must follow, because it hooks into the adapter created here.
        initData();
        updateTrackingFlag(true);
        initListeners();
        return rootView;
    }

    // 初始化布局
    private void initViews(View view) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        recyclerView = (BaseRecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                GroupDiscoverV2Fragment.this.onRefresh();
            }
        });
        View btnSearchGroup = view.findViewById(R.id.btnSearchGroup);
        btnSearchGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startActivity(new Intent(activity, SearchGroupActivity.class));
                BuryingViewTagger.setAction(btnSearchGroup, "1005", "32");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    // 初始化数据
    private void initData() {
        groupPresenter = new GroupListPresenter(this);
        applyPresenter = new GroupApplyRequest(this);
        // Starts empty; rows arrive later in setGroupList.
        adapter = new GroupDiscoverAdapter(null);
        recyclerView.setAdapter(adapter);
        layoutManager = new WhLinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Triggers the first load. onRefresh's null guards pass here because refreshLayout and
        // groupPresenter are both set by now.
        onRefresh();
    }

    // 监听事件
    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollHelper comes from BaseOnScrollFragment and may be null, so scroll deltas
                // are forwarded only when one is set.
                if (scrollHelper != null) {
                    scrollHelper.onScrolled(dx, dy);
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Every tapped row goes through openGroup, whatever its type. An analytics record
                // is then saved with the row's group id and its position i in the path.
                GroupDiscoverV2Fragment.this.openGroup(i);
                BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "11");
                actionInfo.setContentExtra("17", adapter.getItem(i).getGroupId());
                actionInfo.setPath(getPageName() + "/" + "/" + "p_" + i + "/"
                        + ResourceHelper.getString(R.string.cd_item_group));
                BuryingManager.saveActionInfo(activity, actionInfo);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.btnItemGDOperate) {
                    GroupInfoBean groupInfoBean = adapter.getItem(i);
                    // A state of 1 opens the group directly. Any other state opens the join
                    // dialog, which calls directApply if the user proceeds.
                    int state = groupInfoBean.getiEnterGroup();
                    // Saved before the dialog opens, because directApply runs later as a callback
                    // and reads the row from this position.
                    clickedPosition = i;
                    if (state == 1) {
                        GroupDiscoverV2Fragment.this.openGroup(i);
                    } else {
                        GroupJoinHelper.showGroupJoinDialog(activity, false, groupInfoBean.getGroupId(), state,
                                groupInfoBean.getiParticipateWay(), GroupDiscoverV2Fragment.this);
                    }
                    // Picks the label recorded in the analytics path so it matches the button.
                    // State 2 records the waiting-for-validation text, 1 records the view text,
                    // and any other value records the join text.
                    int contentId = R.string.btn_group_join;
                    if (state == 2) {
                        contentId = R.string.btn_group_wait_validate;
                    } else if (state == 1) {
                        contentId = R.string.btn_group_view;
                    }
                    BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "11");
                    actionInfo.setContentExtra("17", groupInfoBean.getGroupId());
                    actionInfo.setPath(getPageName() + "/" + "/" + "p_" + i + "/" + ResourceHelper.getString(contentId));
                    BuryingManager.saveActionInfo(GroupDiscoverV2Fragment.this.activity, actionInfo);
                }
            }
        });

        // 监听圈子查看事件，回调数据【圈子可视化】
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is evaluated only when scrolling settles, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstCompleteVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    List<GroupInfoBean> items = adapter.getData();
                    int size = items.size();
                    if (firstCompleteVisiblePosition >= 0 && items != null && size > 0) {
                        // Caps the scan at six rows from the first visible one. With first visible
                        // 3 and 20 items it checks 3 to 8; with only 5 items it checks 3 and 4.
                        size = size >= firstCompleteVisiblePosition + 6 ? firstCompleteVisiblePosition + 6 : size;
                        for (int index = firstCompleteVisiblePosition; index < size; index++) {
                            // Only rows of item type 0 are reported; openGroup treats these as
                            // groups rather than categories.
                            if (items.get(index).getItemType() == 0) {
                                reportGroupExposure(items.get(index).getGroupId(), index);
                            }
                        }
                    }
                }
            }
        });
    }

    // 上报圈子曝光
    private void reportGroupExposure(String groupId, int index) {
        // Skips ids that fail the ValidationUtils check and ids already in reportedGroupIds. The
        // id is added before saving, so it counts as reported from this point.
        if (ValidationUtils.isNotNullOrPlaceholder(groupId) && !reportedGroupIds.contains(groupId)) {
            reportedGroupIds.add(groupId);
            BuryingActionInfo actionInfo = new BuryingActionInfo(getPageName(), "1001", "36");
            actionInfo.setContentExtra("17", groupId);
            actionInfo.setPath(getPageName() + "/" + "/" + "p_" + index + "/group");
            BuryingManager.saveActionInfo(activity, actionInfo);
        }
    }

    // 跳转到圈子
    private void openGroup(int position) {
        GroupInfoBean groupInfoBean = adapter.getItem(position);
        // Type 0 rows open the group detail by id. Any other type opens GroupCategoryActivity with
        // the row's tab name and group type as extras.
        if (groupInfoBean.getItemType() == 0) {
            GroupHomeDetailActivity.gotoGroupHomeDetailActivity(groupInfoBean.getGroupId(), activity);
        } else {
            startActivity(new Intent(activity, GroupCategoryActivity.class)
                    .putExtra("topTitle", groupInfoBean.getTabName())
                    .putExtra("type", groupInfoBean.getGroupType()));
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh() {
        // Does nothing until initViews and initData have set both fields.
        if (refreshLayout != null && groupPresenter != null) {
            // A logged-out user gets no request; the list is cleared and the empty view shown.
            if (AppSettingsHelper.isLoggedIn()) {
                refreshLayout.setRefreshing(true);
                groupPresenter.loadGroupList();
            } else {
                refreshLayout.setRefreshing(false);
                adapter.setNewData((List<GroupInfoBean>) null);
                recyclerView.showEmptyDefault();
            }
        }
    }


    // 设置圈子数据
    @Override
    public void setGroupList(List<GroupInfoBean> list, int pageIndex, int pageCount) {
        // Stops the spinner for every result, empty or not.
        refreshLayout.setRefreshing(false);
        if (list != null && list.size() > 0) {
            adapter.setNewData(list);
            // A fresh load produces no scroll-idle event, so the first rows, up to six from
            // position 0, are reported here. Ids seen before a refresh are skipped by
            // reportGroupExposure.
            int firstCompleteVisiblePosition = 0;
            int size = list.size();
            size = size >= 6 ? 6 : size;
            for (int i = firstCompleteVisiblePosition; i < size; i++) {
                reportGroupExposure(list.get(i).getGroupId(), i);
            }
        } else {
            // The adapter's data is not replaced here; only the empty view is shown.
            recyclerView.showEmptyDefault();
        }
    }

    // 申请加入圈子回调
    @Override
    public void setApplyResult(boolean result, String msg, boolean needValidate) {
        // Uses the row of the group last applied for, looked up by its id.
        int position = findGroupPosition(clickedGroupId);
        // findGroupPosition gives -1 if the id is no longer in the list, for example after a
        // refresh. No row is updated then, but the toast or dialog below still appears.
        GroupInfoBean groupInfoBean = position >= 0 ? adapter.getItem(position) : null;
        // On success the row gets state 1, so its button reads as view and the next tap opens the
        // group. If validation is needed, it gets state 2 instead. Any other failure only shows
        // the server message.
        if (result) {
            if (groupInfoBean != null) {
                groupInfoBean.setEnterGroup(1);
                adapter.notifyItemChanged(position);
            }
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_join_success));
            // Lets other RxBus subscribers react to the join.
            RxBus.get().post("bus_action_join_group", "SAMPLEAPP");
        } else {
            if (needValidate) {
                if (groupInfoBean != null) {
                    groupInfoBean.setEnterGroup(2);
                    adapter.notifyItemChanged(position);
                }
                CommonViewHelper.showNoticeDialog(activity, "验证后可加入",
                        "群主确认后即可参与群内互动\n查看精彩内容",
                        ResourceHelper.getString(R.string.text_finish), null);
            } else {
                CommonViewHelper.showToastIfValid(msg);
            }
        }
    }

    /**
     * Linear search that returns the first match. It gives -1 for a null id, null data or no
     * match.
     */
    private int findGroupPosition(String groupId) {
        List<GroupInfoBean> dataList = adapter.getData();
        for (int i = 0; groupId != null && dataList != null && i < dataList.size(); i++) {
            if (groupId.equals(dataList.get(i).getGroupId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // True whenever the visibility hint changes. It must be read before the super call, which
        // updates getUserVisibleHint. Becoming visible restarts the resume timer; becoming hidden
        // calls tryLoadData and records this page as the previous page name.
        boolean isHidden = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && isHidden) {
            if (getUserVisibleHint()) {
                recordResumeTime();
            } else {
                tryLoadData();
                WhApplication.setPrepageName(getPageName());
                LogUtil.info("xmmslll=" + getPageName() + "隐藏");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        RxBus.get().unregister(this);
    }

    @Override
    public void directApply() {
        // Normally created in initData; it is rebuilt here if it is null.
        if (applyPresenter == null) {
            applyPresenter = new GroupApplyRequest(this);
        }
        // Reads the row at clickedPosition now and keeps its id, so setApplyResult finds the row
        // by id even if rows move before the answer arrives.
        clickedGroupId = adapter.getItem(clickedPosition).getGroupId();
        applyPresenter.applyToGroup(clickedGroupId, AppSettingsHelper.getUserId());
    }


    // 问题发送成功，更新UI
    @Subscribe(tags = {@Tag("send_question_success")}, thread = EventThread.MAIN_THREAD)
    public void sendQuestionSuccess(String groupId) {
        // The first row matching the id gets state 2, the same state a join awaiting validation
        // gets, and a toast is shown. An invalid id, empty list or no match changes nothing.
        List<GroupInfoBean> dataList = adapter.getData();
        if (ValidationUtils.isNotNullOrPlaceholder(groupId) && dataList != null && dataList.size() > 0) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                if (groupId.equals(dataList.get(i).getGroupId())) {
                    new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_send_question_success));
                    dataList.get(i).setEnterGroup(2);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
