/*
 * Loads the grades of one crowdfunding event through ActivityMsuPresenter and shows them in a list
 * whose adapter also receives the event id. The first load is started directly in onCreate with
 * the spinner turned on by hand, and pull-to-refresh repeats the same request. Once data arrives,
 * the list scrolls to the row whose msu id matches the one passed in. The presenter reports back
 * through boundData, refreshcomplete and showErrorView.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.quariza.entity.SingleMSUEntity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.CrowdfundingMsuAdapter;
import com.cyrivio.myhome.mall.contract.MsuListContract;
import com.cyrivio.myhome.mall.presenter.ActivityMsuPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹档位: the grades (items) of a crowdfunding event ("activity_id"), opened at the one tapped
 * ("msu_id"); a grade is supported from its row, which goes on to confirm an order.
 */
public class CrowdfundingMsuListActivity extends BaseActivity implements MsuListContract.View2 {
    String activityId;
    String msuId;
    ActivityMsuPresenter presenter;
    CrowdfundingMsuAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyView;

    /** Opens the grades of a crowdfunding event at one of them. */
    public static void startCrowdfundingMsuListActivity(Context context, String activityId, String msuId) {
        context.startActivity(new Intent(context, CrowdfundingMsuListActivity.class)
                .putExtra("activity_id", activityId)
                .putExtra("msu_id", msuId));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_crowdfunding_msu_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        activityId = getIntent().getStringExtra("activity_id");
        msuId = getIntent().getStringExtra("msu_id");
        ((TextView) findViewById(R.id.title)).setText(R.string.title_crowdfunding_msu);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.emptyView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // The lambda reads presenter only at refresh time, so assigning presenter later in
        // onCreate is fine.
        refreshLayout.setOnRefreshListener(() -> presenter.loadActivityMsu(activityId));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CrowdfundingMsuAdapter(new ArrayList<SingleMSUEntity>(), activityId);
        recyclerView.setAdapter(adapter);
        presenter = new ActivityMsuPresenter(this);
        // setRefreshing does not call the refresh listener, so the first request is made
        // explicitly after turning the spinner on.
        refreshLayout.setRefreshing(true);
        presenter.loadActivityMsu(activityId);
    }

    @Override
    public void boundData(List<SingleMSUEntity> list) {
        emptyView.setVisibility(View.GONE);
        adapter.setNewData(list);
        // Scans for the first row whose msu id equals msuId. With an empty or missing msuId
        // nothing matches and the list stays at the top. For example, msuId "7" found at index 3
        // scrolls to position 3 and stops the scan.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(msuId) && msuId.equals(list.get(i).getMsu_id())) {
                recyclerView.scrollToPosition(i);
                break;
            }
        }
    }

    @Override
    public void refreshcomplete() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showErrorView(String messgae) {
        // A failure over existing rows keeps them and only toasts. The empty view is shown only
        // when nothing is listed, and an empty message is not toasted.
        if (adapter.getData().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(messgae)) {
            toast(messgae);
        }
    }
}
