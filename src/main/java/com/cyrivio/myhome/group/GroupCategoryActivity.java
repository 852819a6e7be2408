/*
 * Shows one category's groups in a paged list that can be refreshed, and lets the user join a
 * group from its row. The presenter's loadRecommendList answers through setGroupList with the
 * offset it was asked for. Offset 0 replaces the list, any other offset appends to it, and offset
 * then holds where the next page starts. A row's operate button records clickedPosition and hands
 * joining to GroupJoinHelper. That helper may call directApply, which keeps the group in applying
 * and sends the apply request; the answer comes back in setApplyResult. The activity registers on
 * RxBus in onCreate and unregisters in onDestroy, so sendQuestionSuccess can mark a row as waiting
 * while the screen lives.
 */
package com.cyrivio.myhome.group;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.group.adapter.GroupDiscoverAdapter;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.join.GroupJoinHelper;
import com.cyrivio.myhome.group.presenter.GroupApplyRequest;
import com.cyrivio.myhome.group.presenter.GroupListPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of one kind (a category of the discover page), 20 a page: a tap opens a group, its
 * button opens it for members and joins otherwise (apply, answer the questions, or learn that only
 * invitations get in). Extras: topTitle (the category's name), type (its group type).
 */
public class GroupCategoryActivity extends BaseActivity implements ViewCallbacks.GroupListView,
        ViewCallbacks.GroupApplyView, GroupJoinHelper.DirectApplyCallback {

    String type;
    GroupListPresenter presenter;
    GroupApplyRequest applyRequest;
    SwipeRefreshLayout refreshLayout;
    BaseRecyclerView recyclerView;
    GroupDiscoverAdapter adapter;
    /**
     * Start of the next page, equal to the number of rows loaded so far; setGroupList sets it and
     * the load-more listener reads it.
     */
    int offset;
    /**
     * Row whose operate button was tapped last; directApply reads the group from this position.
     */
    int clickedPosition;
    /** The group last applied for; a refresh may have moved or dropped its row. */
    GroupInfoBean applying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_category);
        // A missing "type" extra becomes an empty string, so the presenter never gets null.
        type = getIntent().getStringExtra("type");
        if (type == null) {
            type = "";
        }
        String title = getIntent().getStringExtra("topTitle");
        ((TextView) findViewById(R.id.tvTitle)).setText(TextUtils.isEmpty(title) ? "" : title);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        presenter = new GroupListPresenter(this);
        applyRequest = new GroupApplyRequest(this);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh and the empty view's reload both ask from offset 0, which makes
        // setGroupList replace the data instead of appending.
        refreshLayout.setOnRefreshListener(() -> load(0));
        recyclerView = (BaseRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setReloadListener(() -> load(0));
        adapter = new GroupDiscoverAdapter(new ArrayList<GroupInfoBean>());
        adapter.bindToRecyclerView(recyclerView);
        // Load more asks from offset, so each page starts right after the rows already shown.
        adapter.setOnLoadMoreListener(() -> load(offset), recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> GroupHomeDetailActivity
                .gotoGroupHomeDetailActivity(adapter.getItem(position).getGroupId(), this));
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() != R.id.btnItemGDOperate) {
                return;
            }
            GroupInfoBean group = adapter.getItem(position);
            clickedPosition = position;
            // Members go straight to the group. Others must be logged in first; then the join
            // dialog picks the path for the group's way of joining and may call directApply back
            // on this activity.
            if (group.getiEnterGroup() == GroupInfoBean.GROUP_JOINED) {
                GroupHomeDetailActivity.gotoGroupHomeDetailActivity(group.getGroupId(), this);
            } else if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(this);
            } else {
                GroupJoinHelper.showGroupJoinDialog(this, false, group.getGroupId(), group.getiEnterGroup(),
                        group.getiParticipateWay(), this);
            }
        });
        // Registered before the first load so sendQuestionSuccess can arrive while the list is
        // shown; onDestroy unregisters.
        RxBus.get().register(this);
        // The spinner stays on until the first answer reaches setGroupList.
        refreshLayout.setRefreshing(true);
        load(0);
    }

    private void load(int from) {
        presenter.loadRecommendList(type, from);
    }

    @Override
    public void setGroupList(List<GroupInfoBean> list, int from, int total) {
        // The spinner is cleared on every answer, whether it failed or not.
        refreshLayout.setRefreshing(false);
        // A null list means the request failed. On the first page the empty view with its reload
        // is shown; on later pages the load-more footer shows the failure so it can be retried.
        if (list == null) {
            if (from == 0) {
                recyclerView.showEmptyDefault();
            } else {
                adapter.loadMoreFail();
            }
            return;
        }
        if (from == 0) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
        }
        // Example: from 20 with 15 rows and total 35 gives offset 35, and 35 >= 35 ends loading.
        // An empty page also ends it, so a total the server never reaches cannot keep asking.
        offset = from + list.size();
        if (offset >= total || list.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void directApply() {
        // The group is read now and kept, because a refresh before the answer can shift the rows
        // under clickedPosition.
        applying = adapter.getItem(clickedPosition);
        applyRequest.applyToGroup(applying.getGroupId(), AppSettingsHelper.getUserId());
    }

    @Override
    public void setApplyResult(boolean result, String msg, boolean needValidate) {
        GroupInfoBean group = applying;
        // Finds the kept group again in the current data; -1 when it is no longer there. The bean
        // is still updated, but no row is redrawn.
        int position = adapter.getData().indexOf(group);
        if (result) {
            group.setEnterGroup(GroupInfoBean.GROUP_JOINED);
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
            new ToastHelper().showComplete(ResourceHelper.getString(R.string.tip_join_success));
            // Screens listening on "bus_action_join_group" learn the id of the group just joined.
            RxBus.get().post("bus_action_join_group", group.getGroupId());
        } else if (needValidate) {
            // The group needs the owner's check: its row shows it is waiting, and a notice dialog
            // explains why.
            group.setEnterGroup(GroupInfoBean.GROUP_WAIT_VALIDATE);
            if (position >= 0) {
                adapter.notifyItemChanged(position);
            }
            CommonViewHelper.showNoticeDialog(this, "验证后可加入", "群主确认后即可参与群内互动\n查看精彩内容",
                    ResourceHelper.getString(R.string.text_finish), null);
        } else {
            // A plain failure shows the server's message if it sent one.
            CommonViewHelper.showToastIfValid(msg);
        }
    }

    /** The questions of a group of the list were sent: its row waits for the owner. */
    @Subscribe(tags = {@Tag("send_question_success")}, thread = EventThread.MAIN_THREAD)
    public void sendQuestionSuccess(String groupId) {
        List<GroupInfoBean> groups = adapter.getData();
        for (int i = 0; i < groups.size(); i++) {
            // Rows with a null id are skipped, and only the first row with a matching id is marked
            // and redrawn.
            if (groups.get(i).getGroupId() != null && groups.get(i).getGroupId().equals(groupId)) {
                groups.get(i).setEnterGroup(GroupInfoBean.GROUP_WAIT_VALIDATE);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }
}
