/*
 * Searches groups for the typed word through GroupSearchApi, which answers in setContent with the
 * total, one page and the offset that was asked for. A new search starts at 0 and replaces the
 * list. Load-more reuses keyword and offset, which setContent advances after each page, so paging
 * continues where the last page ended.
 */
package com.cyrivio.myhome.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.group.adapter.GroupMainListAdapter;
import com.cyrivio.myhome.group.bean.GroupItemBean;
import com.cyrivio.myhome.group.presenter.GroupSearchApi;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds groups by a word of their name, 15 a page; a tap opens the group.
 */
public class SearchGroupActivity extends BaseActivity implements ViewCallbacks.GroupItemListView {

    EditText searchEdit;
    BaseRecyclerView recyclerView;
    GroupMainListAdapter adapter;
    GroupSearchApi searchApi;
    String keyword = "";
    /**
     * Kept apart from the text box, so paging uses the last submitted word even if the box was
     * edited since.
     */
    int offset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_group);
        searchEdit = (EditText) findViewById(R.id.etSearchGroup);
        findViewById(R.id.btnSearchCancel).setOnClickListener(v -> finish());
        findViewById(R.id.btnSearchGroup).setOnClickListener(v -> search());
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // Accepts the keyboard's search action or a hardware Enter, counted on ACTION_DOWN
            // only so one key press does not search twice.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                search();
                return true;
            }
            return false;
        });
        recyclerView = (BaseRecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMainListAdapter(new ArrayList<GroupItemBean>());
        adapter.bindToRecyclerView(recyclerView);
        // The lambda reads searchApi at load time, so it may be created further down.
        adapter.setOnLoadMoreListener(() -> searchApi.searchGroupItem(keyword, offset), recyclerView);
        adapter.setOnItemClickListener((a, view, position) -> GroupHomeDetailActivity
                .gotoGroupHomeDetailActivity(adapter.getItem(position).getIGroupId(), this));
        searchApi = new GroupSearchApi(this);
    }

    void search() {
        String word = searchEdit.getText().toString().trim();
        // Blank input is ignored and the previous results stay.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        keyword = word;
        KeyboardUtil.hideKeyboard(this, searchEdit);
        searchApi.searchGroupItem(keyword, 0);
    }

    /** A page of found groups (null: the search failed). */
    @Override
    public void setContent(int total, List<GroupItemBean> groups, int from) {
        if (groups == null) {
            // A failed first page shows a message in the list; a failed later page tells the
            // adapter that loading more failed.
            if (from == 0) {
                recyclerView.showEmptyMessage(getString(R.string.error_network));
            } else {
                adapter.loadMoreFail();
            }
            return;
        }
        if (from == 0) {
            adapter.setNewData(groups);
            if (groups.isEmpty()) {
                recyclerView.showEmptyMessage(getString(R.string.tip_no_group_found));
            }
        } else {
            adapter.addData(groups);
        }
        // For example, with total 40, from 30 and 10 groups, offset becomes 40, which reaches the
        // total and ends paging.
        offset = from + groups.size();
        // An empty page also ends paging even when the total is larger, so the same offset is not
        // requested forever.
        if (offset >= total || groups.isEmpty()) {
            adapter.loadMoreEnd(true);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
