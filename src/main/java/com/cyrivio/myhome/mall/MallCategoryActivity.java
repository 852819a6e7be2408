/*
 * Builds a two-column category screen: onCreate wires the toolbar buttons and both lists, then
 * asks CategoryPresenter for categories. setContent fills the left list and selects the first
 * entry, and onStairSelected rebuilds the right adapter for whichever category is chosen.
 * MallCategoryGridDecoration reads secondAdapter, headerData and adInfo from this activity on each
 * layout pass, so onStairSelected must set them before attaching the new adapter. The scan button
 * and onRequestPermissionsResult hand the camera permission flow to MallCategoryCameraPermission,
 * and the scan result comes back through onActivityResult.
 */
package com.cyrivio.myhome.mall;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.mall.adapter.CategoryStairAdapter;
import com.cyrivio.myhome.mall.adapter.MallClassAdapter;
import com.cyrivio.myhome.mall.bean.ClassifyMallResultBean;
import com.cyrivio.myhome.mall.bean.MallClassSencondBean;
import com.cyrivio.myhome.mall.bean.MallClassStairBean;
import com.cyrivio.myhome.mall.presenter.CategoryPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

/**
 * 全部分类: the top-level categories on the left; the right side shows the picked one's
 * second-level categories as a grid (a tap opens {@link MallActivity} with both ids) or its
 * banners (a tap follows the banner's route), under the category's picture.
 */
public class MallCategoryActivity extends BaseActivity implements ViewCallbacks.ClassifyMallView {
    /**
     * Request code checked in onActivityResult, so only results from LaneScanActivity are treated
     * as scanned codes.
     */
    static final int REQUEST_SCAN = 19;
    /**
     * The display_type value that selects the grid of second-level categories; any other value
     * shows the category's patterns as banners.
     */
    static final int DISPLAY_GRID = 1;

    TextView etSearch;
    RecyclerView stairView;
    RecyclerView recyclerView;
    CategoryStairAdapter stairAdapter;
    MallClassAdapter secondAdapter;
    /** The picked top-level category, whose picture heads the right side. */
    ClassifyMallResultBean.DataBean adInfo;
    /** The picture heading the right side, while there is one. */
    View headerData;
    View cartDot;
    CategoryPresenter presenter;
    /**
     * Index i here matches row i of the left list, because setContent adds to both in the same
     * loop and skips the same entries; onStairSelected depends on that pairing.
     */
    List<ClassifyMallResultBean.ClassifyMallDataChildBean> categories = new ArrayList<>();
    /**
     * Both listeners are built once and reused by every adapter that onStairSelected creates.
     */
    MallCategoryOpenListListener openListListener;
    MallCategoryOpenRouteListener openRouteListener;

    @Override
    public int getLayout() {
        return R.layout.activity_mall_category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        etSearch = (TextView) findViewById(R.id.etSearch);
        etSearch.setOnClickListener(v -> startActivity(new Intent(this, SearchProductActivity.class)));
        findViewById(R.id.ivScan).setOnClickListener(v -> MallCategoryCameraPermission.requestCameraPermission(this));
        findViewById(R.id.ivCart).setOnClickListener(v -> startActivity(new Intent(this, CartActivity.class)));
        cartDot = findViewById(R.id.ivCartDot);

        stairView = (RecyclerView) findViewById(R.id.stairRecyclerView);
        stairView.setLayoutManager(new LinearLayoutManager(this));
        stairAdapter = new CategoryStairAdapter(R.layout.item_category_stair, new ArrayList<MallClassStairBean>());
        stairAdapter.setOnItemClickListener(new MallCategoryStairClickListener(this));
        stairView.setAdapter(stairAdapter);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The decoration reads this activity's fields each time it lays out, rather than holding a
        // copy.
        recyclerView.addItemDecoration(new MallCategoryGridDecoration(this));
        openListListener = new MallCategoryOpenListListener(this);
        openRouteListener = new MallCategoryOpenRouteListener(this);

        // The hot search word only sets the search hint and does not wait for the category load.
        new SocialPresenter(new MallCategorySearchHotCallback(this)).getSearchHot();
        presenter = new CategoryPresenter(this);
        presenter.loadCategories();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the cart dot is refreshed after returning from the cart or any
        // other screen.
        presenter.loadMessageCount();
    }

    @Override
    public void setContent(ClassifyMallResultBean resultBean) {
        // Cleared first so a reload replaces the categories instead of appending to them.
        categories.clear();
        List<MallClassStairBean> stairs = new ArrayList<>();
        if (resultBean.getData() != null && resultBean.getData().getChildren() != null) {
            for (ClassifyMallResultBean.ClassifyMallDataChildBean child : resultBean.getData().getChildren()) {
                // Entries without obj are dropped from both lists together, keeping indices
                // aligned; onStairSelected reads adInfo from obj without a null check.
                if (child.getObj() == null) {
                    continue;
                }
                categories.add(child);
                stairs.add(new MallClassStairBean(child.getObj().getId(), child.getObj().getName()));
            }
        }
        stairAdapter.setNewData(stairs);
        // With no usable category nothing is selected, and the right side keeps whatever adapter
        // it already had.
        if (!categories.isEmpty()) {
            // The selection is stored before showing it, so a tap on row 0 returns early in the
            // click listener.
            stairAdapter.setSelectedPosition(0);
            onStairSelected(0);
        }
    }

    /** Shows a top-level category on the right: its picture, then its grid or its banners. */
    void onStairSelected(int position) {
        // position must be a valid index into categories, which holds because it comes from the
        // parallel left list.
        ClassifyMallResultBean.ClassifyMallDataChildBean category = categories.get(position);
        adInfo = category.getObj();
        List<MallClassSencondBean> seconds = new ArrayList<>();
        // For example, display_type 1 picks the grid layout, view type 1 and openListListener; 0
        // or any other value picks the banner layout, view type 0 and openRouteListener.
        boolean grid = category.getDisplay_type() == DISPLAY_GRID;
        if (grid) {
            if (category.getChildren() != null) {
                for (ClassifyMallResultBean.ClassifyMallDataObjBean child : category.getChildren()) {
                    ClassifyMallResultBean.DataBean obj = child.getObj();
                    if (obj != null) {
                        // Each grid item carries the top-level id and its own id, which the list
                        // listener needs before it opens MallActivity.
                        seconds.add(new MallClassSencondBean(obj.getImg_1_1_url(), obj.getName(), adInfo.getId(), obj.getId(), obj.getUrl()));
                    }
                }
            }
        } else if (category.getPatterns() != null) {
            for (ClassifyMallResultBean.Router router : category.getPatterns()) {
                // Banner items get an empty name and second id; they are opened by route, so the
                // ids are not used on tap.
                seconds.add(new MallClassSencondBean(router.getImg(), "", adInfo.getId(), "", router.getUrl()));
            }
        }
        // A new adapter on each selection lets the layout and view type switch between grid and
        // banner.
        secondAdapter = new MallClassAdapter(grid ? R.layout.item_mall_class_grid : R.layout.item_mall_class_banner, seconds);
        secondAdapter.setViewType(grid ? 1 : 0);
        secondAdapter.setOnItemClickListener(grid ? openListListener : openRouteListener);
        // Reset first so the decoration sees no header when this category has no 16:9 picture.
        headerData = null;
        if (!TextUtils.isEmpty(adInfo.getImg_16_9_url())) {
            View header = LayoutInflater.from(this).inflate(R.layout.header_mall_category, recyclerView, false);
            GlideImageLoader.loadImageWithPlaceholder(this, adInfo.getImg_16_9_url(), R.drawable.placeholder_product,
                    (ImageView) header.findViewById(R.id.ivCategoryAd));
            // The route is captured now, so the header opens this category's URL even after adInfo
            // moves to another category.
            String route = adInfo.getUrl();
            header.setOnClickListener(v -> {
                Intent intent = new AppProtocolRouter(this).getIntentFromString(route);
                // A route the router cannot turn into an intent is ignored.
                if (intent != null) {
                    startActivity(intent);
                }
            });
            // The header takes adapter position 0, which the grid decoration leaves without
            // spacing.
            secondAdapter.addHeaderView(header);
            headerData = header;
        }
        // Attached last, so the decoration's check that the RecyclerView holds secondAdapter
        // passes only once the new adapter is fully built.
        recyclerView.setAdapter(secondAdapter);
    }

    /**
     * position is not used; the right list always jumps to its first row so a new category starts
     * at its header.
     */
    static void scrollSecondListToTop(MallCategoryActivity activity, int position) {
        activity.recyclerView.scrollToPosition(0);
    }

    /** Brings the tapped top-level row into the middle of the left column. */
    static void centerStairRow(MallCategoryActivity activity, View view, int position) {
        // For example, row top 500, column height 1000 and row height 100 give 500 - 450 = 50, so
        // the list scrolls down 50 px and the row's top lands at 450; a negative offset scrolls
        // up.
        int offset = view.getTop() - (activity.stairView.getHeight() - view.getHeight()) / 2;
        activity.stairView.smoothScrollBy(0, offset);
    }

    @Override
    public void setMessage(int style) {
        // Any positive style shows the cart dot; 0 or a negative value hides it.
        cartDot.setVisibility(style > 0 ? View.VISIBLE : View.GONE);
    }

    void onCameraPermissionGranted() {
        startActivityForResult(new Intent(this, LaneScanActivity.class), REQUEST_SCAN);
    }

    void onCameraPermissionDenied() {
        CommonViewHelper.showToastIfValid(getString(R.string.tip_camera_denied));
    }

    void showCameraPermissionRationale(PermissionRequest request) {
        // The rationale step proceeds at once, so the permission is asked again without any
        // explanation shown.
        request.proceed();
    }

    void showCameraPermissionSettings() {
        CommonViewHelper.showToastIfValid(getString(R.string.tip_camera_settings));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after super so the permission helper can dispatch the grant or denial.
        MallCategoryCameraPermission.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan, a failed scan or a missing intent is ignored; only the "result" extra
        // of a successful scan is passed on.
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_OK && data != null) {
            SearchProductActivity.openScanResult(this, data.getStringExtra("result"));
        }
    }
}
