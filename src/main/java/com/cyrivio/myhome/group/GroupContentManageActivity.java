/*
 * Lists the groups of the type named by the "type" extra, loaded once from offset 0, and a tap on
 * a row opens that group's home page. GroupListPresenter answers through setGroupList. A null
 * answer shows a network error toast and leaves the list as it was; any other answer replaces it.
 * Clicks on a row's child views go to GroupContentManageChildClickListener, which reads this
 * activity's adapter field to find the row's group.
 */
package com.cyrivio.myhome.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.group.adapter.GroupContentManageAdapter;
import com.cyrivio.myhome.group.bean.GroupInfoBean;
import com.cyrivio.myhome.group.presenter.GroupListPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The groups of a kind, each with its operate button, for managing their content. Extra: type
 * (the kind of groups, as the discover page's categories name it).
 */
public class GroupContentManageActivity extends BaseActivity implements ViewCallbacks.GroupListView {

    GroupContentManageAdapter adapter;
    GroupListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_content_manage);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.title_group_content_manage);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        RecyclerView list = (RecyclerView) findViewById(R.id.rvGroupManage);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupContentManageAdapter(new ArrayList<GroupInfoBean>());
        adapter.bindToRecyclerView(list);
        // The listener reaches the rows through this activity's adapter field, which is already
        // set at this point.
        adapter.setOnItemChildClickListener(new GroupContentManageChildClickListener(this));
        adapter.setOnItemClickListener((a, view, position) -> GroupHomeDetailActivity
                .gotoGroupHomeDetailActivity(adapter.getItem(position).getGroupId(), this));
        presenter = new GroupListPresenter(this);
        String type = getIntent().getStringExtra("type");
        // Only the first page is asked for; no load-more is attached, so each answer replaces the
        // whole list.
        presenter.loadRecommendList(type == null ? "" : type, 0);
    }

    @Override
    public void setGroupList(List<GroupInfoBean> list, int offset, int total) {
        // A failed load shows a toast and keeps whatever rows are already shown.
        if (list == null) {
            CommonViewHelper.showToastRes(R.string.error_network);
            return;
        }
        adapter.setNewData(list);
    }
}
