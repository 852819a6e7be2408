/*
 * Lets the user pick one purchased product for a post, or none. OrderListPresenter2 loads the
 * unfiltered list and calls setContent, which always puts a TYPE_TOP row first to stand for none.
 * A tap runs select, which marks that row, sets RESULT_OK with the row's ids (all empty for the
 * top row) and closes the screen. The page argument of setContent is not used and no load-more
 * listener is set, so only the rows of each response are shown.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.ShowSelectAdapter;
import com.cyrivio.myhome.mall.bean.ShowItemBean;
import com.cyrivio.myhome.mall.presenter.OrderListPresenter2;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * 选择晒单商品: picks one bought product (or none, the top row) for a post; the pick goes back as
 * "order_id", "product_id", "option_id" and "option_name" (empty for none).
 */
public class ShowSelectActivity extends BaseActivity implements ViewCallbacks.ShowItemView {
    OrderListPresenter2 presenter;
    SwipeRefreshLayout refreshLayout;
    ShowSelectAdapter adapter;

    @Override
    public int getLayout() {
        return R.layout.activity_show_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ((TextView) findViewById(R.id.title)).setText(R.string.title_show_select);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new ShowSelectRefreshListener(this));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShowSelectAdapter(new ArrayList<ShowItemBean>());
        adapter.setOnItemClickListener((a, view, position) -> select(adapter.getItem(position)));
        recyclerView.setAdapter(adapter);
        presenter = new OrderListPresenter2(this);
        refreshLayout.setRefreshing(true);
        // Empty keyword, category and sort request the list without any order or product filter.
        presenter.notifyMessage("all", "", "", "");
    }

    void select(ShowItemBean bean) {
        for (ShowItemBean item : adapter.getData()) {
            // Rows are compared by identity, so only the tapped object ends up selected.
            item.setSelected(item == bean);
        }
        adapter.notifyDataSetChanged();
        // The top row carries no ids, so choosing it returns "" for all four extras instead of
        // reading its fields.
        boolean none = bean.getItemType() == ShowItemBean.TYPE_TOP;
        setResult(RESULT_OK, new Intent()
                .putExtra("order_id", none ? "" : bean.getOrderId())
                .putExtra("product_id", none ? "" : bean.getProductId())
                .putExtra("option_id", none ? "" : bean.getMsuId())
                .putExtra("option_name", none ? "" : bean.getMsuTitle()));
        finish();
    }

    @Override
    public void setContent(int page, ArrayList<ShowItemBean> items, String coverUrl, String listTitle) {
        refreshLayout.setRefreshing(false);
        // The list is rebuilt from scratch on each response. Even a failed load (null items) shows
        // the top row, so "none" can still be picked; for example, 3 items produce 4 rows.
        ArrayList<ShowItemBean> rows = new ArrayList<>();
        rows.add(new ShowItemBean(ShowItemBean.TYPE_TOP));
        if (items != null) {
            rows.addAll(items);
        }
        adapter.setNewData(rows);
    }
}
