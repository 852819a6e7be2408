/*
 * Loads the products of one topic into a two-column grid through MallHomeRequest, and keeps the
 * cart badge current. A full load ("all") runs on create and on pull-to-refresh, and a further
 * page ("more") runs on scroll while fewer items than total are shown. Both answers arrive in the
 * four-argument setContent, which treats a listTitle of "all" as a full load and anything else as
 * a page. The cart count is requested on every resume and shown by setCartCount.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.ModuleDetailBean;
import com.cyrivio.myhome.mall.presenter.MallHomeRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;

import java.util.ArrayList;

/**
 * 商品专题: the products of a topic ("id") with the topic's name as title, and the cart (with its
 * count) in the corner.
 */
public class ProductTopicActivity extends BaseActivity implements ViewCallbacks.ModuleView {
    Context context;
    String topicId;
    MallHomeRequest request;
    HomeGridAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    TextView tvCartCount;
    /**
     * Item count from setContent's flag argument; load-more stops once the adapter holds this many
     * items.
     */
    int total;

    @Override
    public int getLayout() {
        return R.layout.activity_product_topic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        topicId = getIntent().getStringExtra("id");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.ivCart).setOnClickListener(new ProductTopicCartClickListener(this));
        tvCartCount = (TextView) findViewById(R.id.tvCartCount);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(() -> request.loadHomeList("all", topicId));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HomeGridAdapter(new ArrayList<HomeGridBean>());
        adapter.setOnItemClickListener((a, view, position) -> {
            HomeGridBean bean = adapter.getItem(position);
            if (bean != null) {
                startActivity(new Intent(this, GoodsSingleActivity.class).putExtra("product_id", bean.getProductId()));
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // With total 45 and 40 items shown, another page is requested; at 45 the footer is set
            // to ended. Before the first answer total is still 0, so an early load-more ends at
            // once.
            if (adapter.getData().size() < total) {
                request.loadHomeList("more", topicId);
            } else {
                adapter.loadMoreEnd();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        request = new MallHomeRequest(this);
        // The spinner is shown for the first load too; every setContent call hides it again,
        // whatever the result.
        refreshLayout.setRefreshing(true);
        request.loadHomeList("all", topicId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs after onCreate as well as on each return to the screen, so the badge is
        // refreshed after changes made elsewhere.
        request.loadCartCount();
    }

    @Override
    public void setContent(String coverUrl, int flag, ArrayList<HomeGridBean> list, String listTitle) {
        refreshLayout.setRefreshing(false);
        boolean refresh = "all".equals(listTitle);
        // A null list means nothing came back. For a page the footer is marked failed; for a full
        // load the grid keeps its current items.
        if (list == null) {
            if (!refresh) {
                adapter.loadMoreFail();
            }
            return;
        }
        ((TextView) findViewById(R.id.title)).setText(coverUrl);
        total = flag;
        for (HomeGridBean bean : list) {
            // Every item is forced to the small item type before it is shown.
            bean.setItemType(HomeGridBean.TYPE_SMALL);
        }
        if (refresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void setContent(ModuleDetailBean content, String coverUrl) {
    }

    @Override
    public void setCartCount(int cartCount) {
        // Prefixing "" makes setText take the count as text, not as a string resource id.
        tvCartCount.setText("" + cartCount);
        tvCartCount.setVisibility(cartCount > 0 ? View.VISIBLE : View.GONE);
    }
}
