/*
 * Lists products in a two-column grid, filtered by the category, sub-category and keyword from the
 * intent, with pull-to-refresh and paging. loadProducts builds the query, signs it together with
 * the auth info and common params, and sends it. ProductsCallback parses the reply and passes it
 * to showProducts, which replaces the list on a refresh, appends on a later page and rolls the
 * page counter back when a later page fails. More pages are requested only while fewer items are
 * loaded than the server's total. A successful scan result is passed on to the search screen.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.google.gson.Gson;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import permissions.dispatcher.PermissionRequest;

/**
 * 商品列表: the products of a category ("id", and "second_id" for a second-level one) or of a
 * search ("keyword"), or all products when neither is given. The search bar on top (hinting the
 * hot word) opens {@link SearchProductActivity}; the scan button opens the scanner; a product
 * opens {@link GoodsSingleActivity}.
 */
public class MallActivity extends BaseActivity {
    /**
     * The request code onActivityResult checks to recognise the scanner's result.
     */
    static final int REQUEST_SCAN = 19;

    TextView searchView;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    HomeGridAdapter adapter;
    View emptyView;
    String categoryId;
    String secondId;
    String keyword;
    /**
     * page is the last page requested, counting from 1. total is the server's item count from the
     * last successful reply.
     */
    int page;
    int total;

    @Override
    public int getLayout() {
        return R.layout.activity_mall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        categoryId = getIntent().getStringExtra("id");
        secondId = getIntent().getStringExtra("second_id");
        keyword = getIntent().getStringExtra("keyword");
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        searchView = (TextView) findViewById(R.id.searchView);
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setText(keyword);
        }
        searchView.setOnClickListener(v -> startActivity(new Intent(this, SearchProductActivity.class)));
        findViewById(R.id.ivScan).setOnClickListener(v -> CameraPermissionHelper.requestCameraPermission(this));
        findViewById(R.id.ivCart).setOnClickListener(v -> startActivity(new Intent(this, CartActivity.class)));
        emptyView = findViewById(R.id.emptyView);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(() -> loadProducts(true));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new HomeGridAdapter(new ArrayList<HomeGridBean>());
        adapter.setOnItemClickListener((a, view, position) -> {
            HomeGridBean bean = adapter.getItem(position);
            if (bean != null) {
                startActivity(new Intent(this, GoodsSingleActivity.class).putExtra("product_id", bean.getProductId()));
            }
        });
        adapter.setOnLoadMoreListener(() -> {
            // With a total of 45, 40 loaded items ask for the next page, while 45 end paging.
            if (adapter.getData().size() < total) {
                loadProducts(false);
            } else {
                adapter.loadMoreEnd();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);

        // The hot word is fetched only when there is no keyword, so a search keyword stays in the
        // bar.
        if (TextUtils.isEmpty(keyword)) {
            new SocialPresenter(new MallSearchHotCallback(this)).getSearchHot();
        }
        // setRefreshing(true) does not call the refresh listener, so the first page is requested
        // directly.
        refreshLayout.setRefreshing(true);
        loadProducts(true);
    }

    /** A page of the list: the first one again on a refresh, else the next one. */
    void loadProducts(boolean refresh) {
        // A refresh requests page 1; otherwise the next page is requested, so page 2 becomes 3.
        page = refresh ? 1 : page + 1;
        HashMap<String, String> query = new HashMap<>(8);
        if (!TextUtils.isEmpty(categoryId)) {
            query.put("category_id", categoryId);
        }
        if (!TextUtils.isEmpty(secondId)) {
            query.put("category_id2", secondId);
        }
        if (!TextUtils.isEmpty(keyword)) {
            query.put("keyword", keyword);
        }
        query.put("page", "" + page);
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        // The signature covers the query plus auth info and common params, added last so that they
        // win on equal keys. The request sends the query and the common params separately.
        HashMap<String, String> signed = new HashMap<>(query);
        signed.put("lh_authinfo", authInfo);
        signed.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(signed);
        ApiClient.getRetrofit().create(ApiClient.MallApi.class).getProductList(sign, authInfo, query, commonParams)
                .enqueue(new ProductsCallback(this, refresh));
    }

    void showProducts(boolean refresh, int totalCount, List<HomeGridBean> list) {
        refreshLayout.setRefreshing(false);
        if (list == null) {
            if (!refresh) {
                // A failed later page moves page back, so the next load-more asks for the same
                // page. A failed refresh leaves the current list untouched.
                page--;
                adapter.loadMoreFail();
            }
            return;
        }
        total = totalCount;
        for (HomeGridBean bean : list) {
            // Every item is set to the small type so it fits a grid cell.
            bean.setItemType(HomeGridBean.TYPE_SMALL);
        }
        if (refresh) {
            adapter.setNewData(list);
            // The empty view changes only on a refresh, never when a page is appended.
            emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            adapter.addData(list);
            adapter.loadMoreComplete();
        }
    }

    void onCameraPermissionGranted() {
        startActivityForResult(new Intent(this, LaneScanActivity.class), REQUEST_SCAN);
    }

    void onCameraPermissionDenied() {
        CommonViewHelper.showToastIfValid(getString(R.string.tip_camera_denied));
    }

    void showCameraPermissionRationale(PermissionRequest request) {
        // Proceeds straight to the permission request without showing an explanation.
        request.proceed();
    }

    void showCameraPermissionSettings() {
        CommonViewHelper.showToastIfValid(getString(R.string.tip_camera_settings));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan that came back with data is passed on.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            SearchProductActivity.openScanResult(this, data.getStringExtra("result"));
        }
    }

    /** One page of products: {"data": {"total": n, "data": [products]}}. */
    static final class ProductsCallback implements Callback<ResponseBody> {
        final MallActivity activity;
        final boolean refresh;

        ProductsCallback(MallActivity activity, boolean refresh) {
            this.activity = activity;
            this.refresh = refresh;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            List<HomeGridBean> list = null;
            int total = 0;
            try {
                // Any error here, such as a missing body, a missing "data" object or malformed
                // JSON, is caught and leaves list null, which showProducts treats as a failure.
                JSONObject json = new JSONObject(response.body().string());
                // Any code other than "00006" also leaves list null.
                if ("00006".equals(json.optString("code"))) {
                    JSONObject data = json.optJSONObject("data");
                    total = data.optInt("total");
                    JSONArray array = data.optJSONArray("data");
                    list = new ArrayList<>();
                    Gson gson = new Gson();
                    // A reply without an inner array yields an empty, non-null list, so it counts
                    // as a success with no items.
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(gson.fromJson(array.getJSONObject(i).toString(), HomeGridBean.class));
                    }
                }
            } catch (Exception e) {
                ErrorReporter.reportException("catch", e);
            }
            activity.showProducts(refresh, total, list);
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            activity.showProducts(refresh, 0, null);
        }
    }
}
