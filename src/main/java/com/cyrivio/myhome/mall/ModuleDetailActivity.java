/*
 * Shows one mall module's products in a two-column grid below a reused header. onCreate reads the
 * "isauto" and "id" extras, builds the adapter and calls load("all"), and each answer reaches
 * setContent, which treats a second argument of "all" as a full refresh and anything else as one
 * more page. setContent stores total, the share fields and hasHeaderImage, which the load-more
 * callback, the share listener and the title scroll listener read later.
 */
package com.cyrivio.myhome.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.share.SharePopup2;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.ModuleDetailBean;
import com.cyrivio.myhome.mall.presenter.MallHomeRequest;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.ArrayList;

/**
 * 专题详情: the products of a mall module, picked by hand ("isauto" false, "id" the module) or
 * by rule ("isauto" true, "id" the module type), under the module's picture when it has one. The
 * title bar fades in as the list scrolls; the more button shares the module.
 */
public class ModuleDetailActivity extends BaseActivity implements ViewCallbacks.ModuleView {
    Context context;
    String moduleId;
    /**
     * Chooses both the request used by load and the module_type sent to the product page.
     */
    boolean isAuto;
    MallHomeRequest request;
    HomeGridAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View titleBar;
    ImageView ivBack;
    ImageView ivMore;
    TextView scrollTitleView;
    View headerView;
    SharePopup2 sharePopup;
    String shareTitle;
    String shareDesc;
    String shareUrl;
    String shareImage;
    /**
     * Read by the scroll listener: true means fade the title bar, false means toggle
     * scrollTitleView.
     */
    boolean hasHeaderImage;
    /**
     * totalDy, fadeDistance and scrollRatio are updated only by ModuleDetailTitleScrollListener;
     * fadeDistance stays 0 until the first scroll.
     */
    float totalDy;
    float fadeDistance;
    float scrollRatio;
    /**
     * The item count reported by the server; load-more stops once the adapter holds this many.
     */
    int total;

    @Override
    public int getLayout() {
        return R.layout.activity_module_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        context = this;
        isAuto = getIntent().getBooleanExtra("isauto", false);
        moduleId = getIntent().getStringExtra("id");
        titleBar = findViewById(R.id.titleBar);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivMore = (ImageView) findViewById(R.id.ivMore);
        scrollTitleView = (TextView) findViewById(R.id.scrollTitleView);
        ivBack.setOnClickListener(new ModuleDetailBackListener(this));
        ivMore.setOnClickListener(new ModuleDetailShareClickListener(this));
        sharePopup = new SharePopup2(this, findViewById(R.id.moduleRoot), 0);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh reloads in "all" mode, which replaces the list instead of appending.
        refreshLayout.setOnRefreshListener(() -> load("all"));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HomeGridAdapter(new ArrayList<HomeGridBean>());
        headerView = LayoutInflater.from(this).inflate(R.layout.header_module_detail, recyclerView, false);
        // Added once; setContent updates the header's title and cover in place on every answer.
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener((a, view, position) -> {
            HomeGridBean bean = adapter.getItem(position);
            if (bean != null) {
                startActivity(new Intent(this, GoodsSingleActivity.class)
                        .putExtra("product_id", bean.getProductId())
                        .putExtra("module_type", isAuto ? "1" : "2")
                        .putExtra("module_id", moduleId));
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // For example, with total 25 and 20 items loaded another page is asked for; with 25
            // loaded the footer shows the end.
            if (adapter.getData().size() < total) {
                load("more");
            } else {
                adapter.loadMoreEnd();
            }
        }, recyclerView);
        recyclerView.addOnScrollListener(new ModuleDetailTitleScrollListener(this));
        recyclerView.setAdapter(adapter);

        request = new MallHomeRequest(this);
        // The spinner is set by hand for the first load, since that load is not started by a pull.
        refreshLayout.setRefreshing(true);
        load("all");
    }

    void load(String mode) {
        if (isAuto) {
            request.loadModuleDetailByType(mode, moduleId);
        } else {
            request.loadModuleDetailById(mode, moduleId);
        }
    }

    void handleClick() {
        finish();
    }

    @Override
    public void setContent(ModuleDetailBean content, String coverUrl) {
        // Cleared on every answer, including failures.
        refreshLayout.setRefreshing(false);
        boolean refresh = "all".equals(coverUrl);
        // A failed refresh leaves the current list as it is; a failed page marks the load-more
        // footer as failed so it can be retried.
        if (content == null) {
            if (!refresh) {
                adapter.loadMoreFail();
            }
            return;
        }
        total = content.getTotal();
        shareTitle = content.getTitle();
        shareDesc = content.getShareDesc();
        shareUrl = content.getShareUrl();
        shareImage = content.getShareImg();
        scrollTitleView.setText(content.getTitle());
        ((TextView) headerView.findViewById(R.id.tvModuleTitle)).setText(content.getTitle());
        // An empty module picture hides the cover and switches the scroll listener to its
        // title-visibility mode.
        hasHeaderImage = !TextUtils.isEmpty(content.getModuleMobile());
        ImageView cover = (ImageView) headerView.findViewById(R.id.ivModuleCover);
        if (hasHeaderImage) {
            cover.setVisibility(View.VISIBLE);
            GlideImageLoader.loadImageWithPlaceholder(this, content.getModuleMobile(), R.drawable.placeholder_product, cover);
        } else {
            cover.setVisibility(View.GONE);
        }
        // Missing data counts as an empty page, so a refresh with no data empties the grid.
        ArrayList<HomeGridBean> list = content.getData() == null ? new ArrayList<HomeGridBean>() : content.getData();
        for (HomeGridBean bean : list) {
            // Every item is shown as the small grid type, whatever type it came with.
            bean.setItemType(HomeGridBean.TYPE_SMALL);
        }
        if (refresh) {
            adapter.setNewData(list);
        } else {
            adapter.addData(list);
            // Marks this page done so the adapter can ask for the next one.
            adapter.loadMoreComplete();
        }
    }

    /**
     * Required by ModuleView; this screen does not use it.
     */
    @Override
    public void setContent(String coverUrl, int flag, ArrayList<HomeGridBean> list, String listTitle) {
    }

    @Override
    public void setCartCount(int cartCount) {
    }
}
