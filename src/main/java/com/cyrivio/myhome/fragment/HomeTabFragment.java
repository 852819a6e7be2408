/*
 * Shows the products of one home tab, chosen by the type and id arguments, as a paged two-column
 * grid. onRefresh asks HomeGridPresenter for the first page ("all"), and the load-more listener
 * asks for further pages ("add") while fewer than totalCount products are held. setContent merges
 * each page into gridData. The adapter gets the data only through refreshGrid, which copies
 * gridData in once the list is idle and not laying out, and retries every 50 ms until then. Scroll
 * events go to the ScrollPageListener passed to newInstance.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.callback.ScrollPageListener;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.presenter.HomeGridPresenter;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 首页-tab分布的商品
 **/
@NBSInstrumented
public class HomeTabFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ViewCallbacks.HomeGridView {
    private Activity activity;
    /**
     * Read from the arguments; sent with every grid request and built into the page name.
     */
    private String type, tabId;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private HomeGridPresenter gridPresenter;
    /**
     * Products collected across pages; the adapter only ever receives copies of this list.
     */
    private List<HomeGridBean> gridData;
    private int totalCount;
    /**
     * Gap unit for the grid decoration, computed once in initRecycler.
     */
    private int itemWidth;
    private HomeGridAdapter gridAdapter;
    private GridLayoutManager layoutManager;
    /**
     * Column count that sets the layout span, the item type and the decoration gaps; nothing in
     * the shown code changes it from 2.
     */
    private int spanCount = 2;

    public static HomeTabFragment newInstance(String type, String id, ScrollPageListener scrollPageListener) {
        HomeTabFragment fragment = new HomeTabFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        fragment.setArguments(args);
        // The listener is stored before the view exists, so the scroll listener added in
        // initListeners can use it.
        fragment.setScrollHelper(scrollPageListener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_order, null);
        type = getArguments().getString("type");
        tabId = getArguments().getString("id");
        // Type and tabId are part of the page name, so each tab is tracked under its own name.
        setPageName("HomeTabFragment_" + type + "_" + tabId);
        WhApplication.prepageName = getPageName();
        updateTrackingFlag(true);
        initView(view);
        initRecycler();
        initListeners();
        // The check keeps a view that is created again from registering twice.
        if (!RxBus.get().hasRegistered(this)) {
            RxBus.get().register(this);
        }
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true, (int) ResourceHelper.getDimension(R.dimen.progress_offest_start),
                (int) ResourceHelper.getDimension(R.dimen.progress_offest_end));
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void initRecycler() {
        if (itemWidth == 0) {
            // The screen width left over after two items of the dimension's width is split into
            // three gaps. Example: 1080 px screen and 500 px items give (1080 − 1000) / 3 = 26 px.
            itemWidth = (DensityUtil.getScreenWidth(activity) - (int) ResourceHelper.getDimension(R.dimen.width_home_grid_item) * 2) / 3;
        }
        gridData = new ArrayList<>();
        layoutManager = new LhGridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);
        gridAdapter = new HomeGridAdapter(null);
        recyclerView.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int position) {
                SolidSectionStyle style = new SolidSectionStyle();
                //间距设置
                if (spanCount == 2) {
                    // With two columns, even positions get a left gap of itemWidth and odd ones
                    // half of it, for example 26 px and 13 px.
                    if (position % 2 == 0) {
                        style.left = itemWidth;
                    } else {
                        style.left = itemWidth / 2;
                    }
                }
                // The second-last adapter position gets a 15 dp bottom gap in two columns; the
                // last position, which the code treats as the loading row, gets no gaps.
                if (position == gridAdapter.getItemCount() - 2) {
                    if (spanCount == 2) {
                        style.bottom = (int) ResourceHelper.getDimension(R.dimen.dp15);
                    } else if (spanCount == 1) {
                        style.bottom = 0;
                    }
                } else if (position == gridAdapter.getItemCount() - 1) {
                    //正在加载
                    style.left = 0;
                    style.right = 0;
                    style.bottom = 0;
                }
                style.color = 0;
                return style;
            }
        });
        recyclerView.setAdapter(gridAdapter);
        gridPresenter = new HomeGridPresenter(this);
        // The first page is requested only after the presenter exists.
        onRefresh();
    }

    private void initListeners() {
        gridAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // More pages are requested only while some but not all products are held; for
                // example, 20 of 50 asks for "add". Otherwise loading ends, and the footer is
                // hidden when the adapter holds 3 items or fewer.
                if (gridPresenter != null && gridData.size() > 0 && gridData.size() < totalCount) {
                    gridPresenter.loadGrid(type, tabId, "add");
                } else {
                    if (gridAdapter.getData().size() > 3) {
                        gridAdapter.loadMoreEnd();
                    } else {
                        gridAdapter.loadMoreEnd(true);
                    }
                }
            }
        }, recyclerView);
        gridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The product id is passed to the detail screen as a string.
                GoodsSingleDetailActivity.Companion.start("" + gridAdapter.getItem(position).getProductId(), "", getActivity());
            }
        });
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollHelper != null) {
                    scrollHelper.onScrolled(dx, dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (scrollHelper != null) {
                    scrollHelper.onPageSelected2(newState);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Shows the spinner and requests the first page; setContent stops the spinner.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                gridPresenter.loadGrid(type, tabId, "all");
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Message 1 is the delayed retry of refreshGrid.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                refreshGrid();
            }
        }
    };

    /**
     * 列表空闲时再更新数据，否则稍后重试
     */
    private void refreshGrid() {
        // Data is not swapped during a scroll or a layout pass; it is retried every 50 ms until
        // the list is idle. The copy keeps later changes to gridData away from the adapter until
        // the next refreshGrid.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || recyclerView.isComputingLayout()) {
            //滑动或者更新
            handler.sendEmptyMessageDelayed(1, 50);
        } else {
            gridAdapter.setNewData(new ArrayList<>(gridData));
        }
    }

    @Override
    public void setContent(int totalCount, ArrayList<HomeGridBean> beanList, String type) {
        // Ends the load-more state first and takes the total from each response.
        gridAdapter.loadMoreComplete();
        this.totalCount = totalCount;
        if (beanList != null && beanList.size() > 0) {
            if ("all".equals(type)) {
                //刷新，删除数据
                gridData.clear();
                gridData.addAll(beanList);
            } else {
                //更多，添加数据
                gridData.addAll(beanList);
            }
            applySpan();
        } else {
            // An empty first page clears both lists and shows the empty view; an empty later page
            // only sets the empty view and leaves the loaded products.
            if ("all".equals(type)) {//显示空页面
                gridData.clear();
                gridAdapter.setNewData((List<HomeGridBean>) null);
                showEmptyView();
            } else {
                showEmptyView();
            }
        }
        // The spinner stops in every case.
        refreshLayout.setRefreshing(false);
    }

    private void applySpan() {
        if (2 == spanCount) {
            // Item types are set to the column count so each row matches the span. refreshGrid
            // runs only when totalCount is positive; otherwise the merged data stays in gridData.
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(1);
        }
        if (totalCount > 0) {
            int size = gridData.size();
            for (int i = 0; i < size; i++) {
                gridData.get(i).setItemType(spanCount);
            }
            refreshGrid();
        } else {
            LogUtil.info("no need to refresh");
        }
    }

    //显示空布局
    private void showEmptyView() {
        // A new empty view is built on each call; its text depends on whether the network is
        // available.
        View emptyView = LayoutInflater.from(activity).inflate(R.layout.layout_dd_empty_new,null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tvDDEmpty = emptyView.findViewById(R.id.tvDDEmpty);
        if (AppSettingsHelper.isNetworkAvailable((Context) activity)) {
            // 有网
            tvDDEmpty.setText(R.string.error_product_list);
        } else {
            tvDDEmpty.setText(R.string.error_network);
        }
        gridAdapter.setEmptyView(emptyView);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only a real visibility change while resumed counts: becoming visible records the resume
        // time, and becoming hidden runs tryLoadData and records the page name.
        boolean old = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && old) {
            if (getUserVisibleHint()) {
                recordResumeTime();
            } else {
                tryLoadData();
                WhApplication.setPrepageName(getPageName());
            }
        }
    }
}
