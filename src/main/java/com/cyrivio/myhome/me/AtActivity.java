/*
 * Keeps one trimmed keyword and one UserListTask for the whole screen: each text change restarts
 * the list in the mode the keyword and groupId pick, each scroll to the end asks for the next page
 * in that same mode, and setContent either replaces or appends the rows and decides whether paging
 * goes on. A tap on a user row ends the screen with the result.
 */
package com.cyrivio.myhome.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.adapter.UserInfoAdapter;
import com.cyrivio.myhome.me.bean.UserInfo;
import com.cyrivio.myhome.me.presenter.UserListTask;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * Picks the user to @mention (opened for result, request 14, when "@" is typed in a comment; in a
 * group, "iGroupId" names it): at first the people recently talked to and the contacts (UserListTask
 * action 2), then the users matching what is typed (action 0, or the group's members), and a name no
 * user has can still be taken. The picked name goes back as "user_name".
 */
public class AtActivity extends BaseActivity implements ViewCallbacks.UserListView, TextWatcher,
        BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private EditText etSearch;
    private UserInfoAdapter adapter;
    private UserListTask task;
    /**
     * Null or a placeholder outside a group; its check picks group search over the plain user
     * search in both afterTextChanged and onLoadMoreRequested.
     */
    private String groupId;
    /**
     * Starts empty, so a load-more before anything is typed pages the first list.
     */
    private String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at);
        setTitleText(getString(R.string.me_at_title));
        groupId = getIntent().getStringExtra("iGroupId");
        etSearch = (EditText) findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new UserInfoAdapter(new ArrayList<UserInfo>());
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        task = new UserListTask(this);
        // The "all" passed here and the "add" passed on load-more are the reasons setContent tells
        // apart.
        task.notifyAction(2, "", "all", groupId);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so a field holding only spaces counts as empty and brings back the first list.
        keyword = s.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            task.notifyAction(2, "", "all", groupId);
        } else if (ValidationUtils.isNotNullOrPlaceholder(groupId)) {
            // Offset 0 restarts the group search; load-more passes the number of rows already
            // shown.
            task.searchUsers(keyword, groupId, 0);
        } else {
            // The search without a group is not paged: onLoadMoreRequested ends load-more in that
            // case.
            task.notifyAction(0, keyword);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        if (TextUtils.isEmpty(keyword)) {
            task.notifyAction(2, "", "add", groupId);
        } else if (ValidationUtils.isNotNullOrPlaceholder(groupId)) {
            // The offset is the row count on screen, e.g. with 20 rows shown the next page starts
            // at 20.
            task.searchUsers(keyword, groupId, adapter.getData().size());
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void setContent(ArrayList<UserInfo> list, String reason, int total) {
        // A null list means the request failed; the rows already shown stay and load-more shows a
        // failure.
        if (list == null) {
            adapter.loadMoreFail();
            return;
        }
        // Only "add" appends; any other reason replaces the whole list.
        if ("add".equals(reason)) {
            adapter.addData(list);
        } else {
            if (list.isEmpty() && !TextUtils.isEmpty(keyword)) {
                // Nobody has the name: it can be mentioned all the same.
                list.add(new UserInfo(2, keyword));
            }
            adapter.setNewData(list);
        }
        // Paging goes on only for the first list or a group search, and only while fewer rows than
        // total are shown: 20 of 45 completes, 45 of 45 ends. A keyword search without a group
        // always ends here.
        if ((TextUtils.isEmpty(keyword) || ValidationUtils.isNotNullOrPlaceholder(groupId))
                && adapter.getData().size() < total) {
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        UserInfo user = (UserInfo) baseAdapter.getItem(position);
        // Rows of type TYPE_TAB and missing items are not users, so a tap on them picks nothing.
        if (user == null || user.getItemType() == UserInfo.TYPE_TAB) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("user_name", user.getNickname()).putExtra("user_id", user.getUserId()));
        finish();
    }
}
