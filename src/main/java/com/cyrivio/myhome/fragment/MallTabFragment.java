/*
 * Shows one mall category as a two-column product grid with pull-to-refresh, endless loading and
 * exposure tracking. setupRecyclerView builds the adapter and a HomePresenter, then triggers the
 * first full load. The presenter answers through setContentV3, where type all replaces the
 * products list and any other type appends to it. applyProductsWhenIdle then copies the list into
 * the adapter once scrolling has stopped. Load-more requests further pages until products reaches
 * the total the presenter reported, each product id is exposed at most once per refresh, and
 * visibility changes feed stay-duration reports.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.decoration.RecyclerDecorations;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.mall.adapter.MallChannelsAdapter;
import com.cyrivio.myhome.mall.bean.AnnounceBean;
import com.cyrivio.myhome.mall.bean.CategoryBean;
import com.cyrivio.myhome.mall.bean.GiftShowListBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.bean.SortBean;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.presenter.HomePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.util.burying.BuryingActionInfo;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingManager;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the AnnounceView callbacks, only setContentV3 does work here; the others are left empty.
 */
@NBSInstrumented
public class MallTabFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ViewCallbacks.AnnounceView {

    private String categoryId;
    private String category2Id;
    private Activity activity;

    /**
     * entryTime is stamped when the tab becomes visible and exitTime when it is hidden; their
     * difference is the stay duration that tryLoadData reports.
     */
    private long entryTime;
    private long exitTime;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private MallChannelsAdapter adapter;
    /**
     * products is the list this fragment accumulates across pages, and the adapter only ever
     * receives copies of it.
     */
    private List<MallChannelsItemEntity> products;

    private HomePresenter presenter;
    private String pendingId = "";
    /**
     * Product ids already reported as exposed. onRefresh clears the list so products are reported
     * again after a reload.
     */
    private ArrayList<String> exposedProductIds = new ArrayList();
    /**
     * Message 1 retries handing products to the adapter, and onDestroy removes any pending
     * messages.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                applyProductsWhenIdle();
            }
        }
    };

    private String currentCategoryId;
    private int itemWidth;
    private int spanCount;
    /**
     * The total product count from the last presenter response; load-more stops once products
     * holds that many.
     */
    private int totalCount;

    /**
     * These bundle keys must match the ones read in onCreateView. The category and sort list
     * travel as Serializable values.
     */
    public static MallTabFragment newInstance(String categoryId, String category2Id, CategoryBean category, ArrayList<SortBean> sortList) {
        MallTabFragment fragment = new MallTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CategoryId", categoryId);
        bundle.putString("Category2Id", category2Id);
        bundle.putSerializable("Category", category);
        bundle.putSerializable("SortList", sortList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        setPageName("mall_list");
        updateTrackingFlag(true);
        View rootView = inflater.inflate(R.layout.fragment_mall_tab, null);
        categoryId = getArguments().getString("CategoryId");
        category2Id = getArguments().getString("Category2Id");
        Serializable category = getArguments().getSerializable("Category");
        Serializable sortList = getArguments().getSerializable("SortList");
        // The order matters: initView finds recyclerView, setupRecyclerView needs it to create the
        // adapter, and bindAdapterListeners needs that adapter.
        initView(rootView);
        setupRecyclerView();
        initSortData(category, sortList);
        bindAdapterListeners();
        // The check keeps the same instance from being registered twice if its view is created
        // again.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
        return rootView;
    }

    private void initView(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true, (int) ResourceHelper.getDimension(R.dimen.progress_offest_start), (int) ResourceHelper.getDimension(R.dimen.progress_offest_end));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
    }

    private void bindAdapterListeners() {
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging ends when there is no presenter, no products yet, or products already
                // holds totalCount items. With more than 3 items the end footer stays visible;
                // otherwise loadMoreEnd(true) hides it. For example, totalCount 20 with 20 loaded
                // ends paging, while 12 loaded requests a page of type add that setContentV3
                // appends.
                if (presenter == null || products.size() <= 0 || products.size() >= totalCount) {
                    if (adapter.getData().size() > 3) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreEnd(true);
                    }
                    return;
                }
                BuryingUploader.recordBurying(getActivity(), 33, "mall_list", "swipe", null);
                BuryingActionFactory.sendInfo(BuryingActionFactory.createInfo10("mall_list", currentCategoryId));
                presenter.loadChannelPage("add", currentCategoryId, "");
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                BuryingExtraBean extraBean = new BuryingExtraBean();
                // The item is read through the fragment's adapter field, which is the adapter this
                // listener is attached to.
                extraBean.setProduct_id(((MallChannelsItemEntity) MallTabFragment.this.adapter.getItem(position)).getProduct_info().getProduct_id());
                BuryingUploader.recordBurying(getActivity(), 37, "mall_list", "click", extraBean);
                ActivityNavigator.openMallChannelItem((MallChannelsItemEntity) MallTabFragment.this.adapter.getItem(position));
            }
        });
        adapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseAdapter, View view, int i) {
                switch (view.getId()) {
                    case R.id.ivGiftSmallAvatar:
                    case R.id.tvGiftSmallName:
                        // Tapping a cell's avatar or name opens the homepage of that item's org
                        // user; other child views are ignored.
                        ActivityNavigator.openHomepageById(activity, ((MallChannelsItemEntity) adapter.getItem(i)).getOrgUserId());
                        break;
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // The work is posted so it runs on a later main-thread message. It clears exposures, shows
        // the spinner and requests type all, whose response replaces products. The presenter must
        // already exist when the task runs.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                exposedProductIds.clear();
                BuryingUploader.recordBurying(getActivity(), 34, "mall_list", "swipe", null);
                BuryingActionFactory.sendInfo(BuryingActionFactory.createSimpleInfo("mall_list", currentCategoryId));
                refreshLayout.setRefreshing(true);
                presenter.loadChannelPage("all", currentCategoryId, "");
            }
        });
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.info("admin", "newState=" + newState);
                // Only state 0, the idle state, triggers exposure, so cells are measured once the
                // list has settled.
                switch (newState) {
                    case 0: {
                        exposeVisibleProducts();
                    }
                }
            }
        });
    }

    // Reports products whose cell is at least half visible once scrolling has stopped.
    private synchronized void exposeVisibleProducts() {
        // Child index i in the RecyclerView is taken to match layout position firstVisible + i.
        if (!(recyclerView == null || adapter == null)) {
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int visibleCount = layoutManager.findLastVisibleItemPosition() - firstVisible;
            // visibleCount is last minus first, so the loop runs one step past that difference to
            // cover both ends. A missing child ends the scan early.
            for (int i = 0; i <= visibleCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (child == null) {
                    break;
                }
                Rect rect = new Rect();
                child.getLocalVisibleRect(rect);
                int height = child.getHeight();
                // A cell counts when at least half its height shows. With height 200, a visible
                // rect of 80..200 passes (top < 100 and bottom at full height), and so does 0..120
                // (top 0 and bottom > 100). A rect of 120..200 fails both tests.
                if ((rect.top < height / 2 && height == rect.bottom) || (rect.bottom > height / 2 && rect.top == 0)) {
                    // Header views take up layout positions, so their count is subtracted to get
                    // the data index.
                    int position = (firstVisible + i) - adapter.getHeaderLayoutCount();
                    // Items without product info are skipped, and getItem returns null for
                    // positions outside the data.
                    if (!(adapter.getItem(position) == null || ((MallChannelsItemEntity) adapter.getItem(position)).getProduct_info() == null)) {
                        exposeProduct(((MallChannelsItemEntity) adapter.getItem(position)).getProduct_info().getProduct_id());
                    }
                }
            }
        }
    }

    private void exposeProduct(String productId) {
        // The contains check limits each id to one report until the next refresh clears the list.
        // The event carries this tab's categoryId.
        if (!exposedProductIds.contains(productId)) {
            exposedProductIds.add(productId);
            BuryingExtraBean extraBean = new BuryingExtraBean();
            extraBean.setProduct_id(productId);
            extraBean.setCategory_id(categoryId);
            BuryingUploader.recordBurying(AppContextHolder.application, -9996, getPageName(), "expose", extraBean);
        }
    }

    private void setupRecyclerView() {
        if (itemWidth == 0) {
            // Computed only once: screen width minus two item-width dimensions, divided by 3. For
            // example, 1080 px with a 30 px dimension gives (1080 - 60) / 3 = 340.
            itemWidth = (DensityUtil.getScreenWidth(activity) - (((int) ResourceHelper.getDimension(R.dimen.width_home_grid_item)) * 2)) / 3;
        }
        products = new ArrayList();
        layoutManager = new LhGridLayoutManager((Context) activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts with no data; rows arrive later through applyProductsWhenIdle.
        adapter = new MallChannelsAdapter(null);
        RecyclerDecorations.addAlternatingDecoration(recyclerView, adapter);
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // The presenter must exist before onRefresh runs, because its posted task calls the
        // presenter.
        presenter = new HomePresenter(this);
        // Starts the first full load as soon as the grid is set up, before the scroll listener is
        // added.
        onRefresh();
        addScrollListener();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Subscribe(tags = @Tag("change_mall_type"), thread = EventThread.MAIN_THREAD)
    public void changeMallType(Integer id) {
    }

    private void initSortData(Serializable category, Serializable sortList) {
        // currentCategoryId is the id every load request uses. spanCount is fixed at 2, which
        // updateLayoutAndData reads to keep a two-column grid.
        currentCategoryId = categoryId;
        if (category instanceof CategoryBean) {
            CategoryBean categoryBean = (CategoryBean) category;
        }
        spanCount = 2;
    }

    // Hands the data to the adapter only while the list is idle, otherwise retries shortly.
    private void applyProductsWhenIdle() {
        // Scroll state 0 is idle. The data is not swapped while the list scrolls or while a layout
        // pass is running.
        if (recyclerView.getScrollState() == 0 && !recyclerView.isComputingLayout()) {
            // A copy is passed, so later additions to products do not reach the adapter until the
            // next hand-off.
            adapter.setNewData(new ArrayList<MallChannelsItemEntity>(products));
        } else {
            // Retries every 50 ms through message 1 until the list is idle; onDestroy removes any
            // pending retries.
            refreshHandler.sendEmptyMessageDelayed(1, 50);
        }
    }

    @Override
    public void setHeader(ArrayList<String> arrayList) {

    }

    @Override
    public void setContent(int i, ArrayList<HomeGridBean> arrayList, String brandId) {

    }

    @Override
    public void setShowList(ArrayList<GiftShowListBean> arrayList) {

    }

    @Override
    public void setContentV3(int count, ArrayList<MallChannelsItemEntity> arrayList, String type) {
        // The load-more footer is reset first, and the refresh spinner is turned off at the end on
        // every path.
        adapter.loadMoreComplete();
        totalCount = count;
        // An empty response of type all clears both products and the adapter before showing the
        // empty view. An empty page of another type keeps the loaded items and only sets the empty
        // view.
        if (arrayList == null || arrayList.size() <= 0) {
            if ("all".equals(type)) {
                products.clear();
                adapter.setNewData((List) null);
                showEmptyView();
            } else {
                showEmptyView();
            }
        } else if ("all".equals(type)) {
            products.clear();
            products.addAll(arrayList);
            updateLayoutAndData();
        } else {
            products.addAll(arrayList);
            updateLayoutAndData();
        }
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void setMessage(int i) {

    }

    @Override
    public void setBroadcast(ArrayList<AnnounceBean> arrayList) {

    }

    private void showEmptyView() {
        // The empty view's text depends on connectivity: a product-list error when the network is
        // available, a network error otherwise.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.layout_dd_empty_new, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = (TextView) inflate.findViewById(R.id.tvDDEmpty);
        if (AppSettingsHelper.isNetworkAvailable((Context) activity)) {
            textView.setText(R.string.error_product_list);
        } else {
            textView.setText(R.string.error_network);
        }
        adapter.setEmptyView(inflate);
    }

    private void updateLayoutAndData() {
        // spanCount is 2 as set in initSortData, so the grid stays at two columns; any other value
        // would give one column.
        if (2 == spanCount) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }
        // Data reaches the adapter only when the presenter reported a positive total. With
        // totalCount 0, products is updated but not shown.
        if (totalCount > 0) {
            products.size();
            applyProductsWhenIdle();
            return;
        }
        LogUtil.info("no need to refresh");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name includes the category id so each tab is timed separately, and onPause must
        // use the same string.
        com.umeng.analytics.MobclickAgent.onPageStart("商城-cat" + categoryId);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("商城-cat" + categoryId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the tab becomes visible, the entry time is stamped and the extra bean and action
        // info are created and stored on first use. When the tab is hidden, the stay is reported,
        // in both cases only if a category id is set.
        if (isVisibleToUser) {
            LogUtil.info("caid=" + categoryId + "显示");
            if (!TextUtils.isEmpty(categoryId)) {
                BuryingExtraBean extraBean = getExtraBean();
                if (extraBean == null) {
                    extraBean = new BuryingExtraBean();
                    extraBean.setCategory_id(categoryId);
                    extraBean.setCategory2Id(category2Id);
                    setExtraBean(extraBean);
                }
                markEntryTime(extraBean);
                BuryingActionInfo actionInfo = getActionInfo();
                if (actionInfo == null) {
                    actionInfo = new BuryingActionInfo();
                    setActionInfo(actionInfo);
                }
                markActionTime(actionInfo);
                return;
            }
            return;
        }
        // On hiding, tryLoadData stamps exitTime and sends the stay duration.
        if (!TextUtils.isEmpty(categoryId)) {
            tryLoadData();
        }
        LogUtil.info("caid=" + categoryId + "隐藏");
    }

    public void markEntryTime(BuryingExtraBean extraBean) {
        // Only entryTime is stamped here; the bean argument is not modified.
        this.entryTime = System.currentTimeMillis();
    }

    public void markActionTime(BuryingActionInfo actionInfo) {
        // This stamps entryTime again, so the later of the two calls in setUserVisibleHint sets
        // the start of the stay.
        entryTime = System.currentTimeMillis();
    }

    @Override
    public void tryLoadData() {
        // exitTime must be set before getStayDuration is read. Both reports send the same duration
        // and sourceType.
        exitTime = System.currentTimeMillis();
        BuryingUploader.recordBuryingDetail(getActivity(), -9999, "mall_list", "entry", getExtraBean(), getStayDuration(), sourceType, null, null, null);
        BuryingManager.trackPage(getActivity(), "mall_list", getActionInfo(), getStayDuration(), sourceType);
    }

    @Override
    protected long getStayDuration() {
        // Returns 0 if the tab was never shown. For example, entry at 1000 ms and exit at 4500 ms
        // gives 3500.
        if (entryTime == 0) {
            return 0;
        }
        return exitTime - entryTime;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An exception from unregister is reported instead of interrupting teardown.
        try {
            RxBus.get().unregister(this);
        } catch (Exception e2) {
            ErrorReporter.reportException("catch", e2);
        }
        // Removing all messages keeps pending 50 ms retries from touching the adapter after
        // destruction.
        refreshHandler.removeCallbacksAndMessages(null);
    }
}
