/*
 * Shows one mall channel as a refreshable, paged list, either linear or a two-column grid
 * depending on the showType argument, filled by a ChannelListPresenter through the ChannelListView
 * callbacks. A pull or a reload resets paging and the exposure record, asks AdvertisementHelper
 * for an ad header and loads page 1, and scrolling to the end loads the next page and appends it.
 * When scrolling stops, a handler waits one second and then reports products that are at least
 * half visible, each product id once per refresh. Scroll deltas also go to the parent's scroll
 * helper, and visibility hints drive page-time tracking.
 */
package com.cyrivio.myhome.mall.channels;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.view.component.CommoditySubjectComponentView;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.mall.bean.AdvertisementEntity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.helper.AdvertisementHelper;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingActionFactory;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MallChannelsFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener, AdvertisementHelper.AdvertisementListener, ChannelListContract.ChannelListView {

    private SwipeRefreshLayout refreshLayout;
    private ChannelListPresenter listPresenter;
    private LinearLayoutManager layoutManager;
    private BaseQuickAdapter adapter;
    private ArrayList<MallChannelsItemEntity> items;
    private BaseRecyclerView recyclerView;
    private View headerView;

    /**
     * Read from the arguments in initViews; a value of 2 switches to grid mode.
     */
    private int showType = 0;
    private int channelId = 0;
    protected final String simpleName = this.getClass().getSimpleName();
    /**
     * 记录已经上报的product_id，防止重复
     */
    private ArrayList<String> reportedProductIds = new ArrayList<>();

    /**
     * Bound to the looper of the thread that constructs the fragment; it only carries the delayed
     * exposure-report message.
     */
    private RefreshHandler refreshHandler = new RefreshHandler();

    /**
     * The three values go into the arguments bundle, so they survive fragment re-creation;
     * dataType is read back on each load request.
     */
    public final static MallChannelsFragment newInstance(int channelId, int showType,int dataType) {
        MallChannelsFragment channelsFragment = new MallChannelsFragment();
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        args.putInt("showType", showType);
        args.putInt("dataType", dataType);
        channelsFragment.setArguments(args);
        return channelsFragment;
    }


    @Override
    public void onAdvertisementSuccess(Object bean) {

        // The header is inflated and added to the adapter only once per view, and later ads rebind
        // the same view; onDestroyView clears it so that a recreated view gets a new header.
        if (headerView == null) {
            headerView = getActivity().getLayoutInflater().inflate(R.layout.item_mall_channel_ad_header, null);
            AdvertisementHelper.bindAdView(getActivity(), headerView, (AdvertisementEntity) bean);
            adapter.addHeaderView(headerView);
        } else {
            AdvertisementHelper.bindAdView(getActivity(), headerView, (AdvertisementEntity) bean);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mall_channels, null);
        // Starts tracking and records the start time as soon as the view is built, before any data
        // arrives.
        updateTrackingFlag(true);
        recordResumeTime();
        initViews(rootView);
        refreshData();
        return rootView;

    }

    private void refreshData(){
        // Shows the spinner first, because onRefresh itself does not set it.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    /**
     * 初始化视图以及监听器
     */
    private void initViews(View rootView) {
        // Requires arguments to have been set, as newInstance does; getArguments() returns null
        // otherwise.
        channelId = getArguments().getInt("channel_id");
        showType = getArguments().getInt("showType");
        listPresenter = new ChannelListPresenter(this, getActivity());

        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));

        refreshLayout.setOnRefreshListener(this);
        recyclerView = rootView.findViewById(R.id.rvChannelsList);
        // The empty-view reload path repeats a pull-to-refresh, spinner included.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                MallChannelsFragment.this.onRefresh();
            }
        });


        if (isGridMode()) {
            // Two spans per row; the lookup below gives type 15 entries both spans so they fill a
            // whole row, and every other entry one span.
            layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setHasFixedSize(true);
            recyclerView.setPadding(DensityUtil.dpToPx(AppContextHolder.application, 11), 0, DensityUtil.dpToPx(AppContextHolder.application, 11), 0);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new MallChannelsBModelAdapter();
            adapter.setEnableLoadMore(true);
            adapter.bindToRecyclerView(recyclerView);
            adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // Returns 1 until the first data arrives, because items is still null.
                    return items != null && items.get(position).getType() == 15 ? 2 : 1;
                }
            });
        } else {
            recyclerView.setHasFixedSize(true);
            layoutManager = new WhLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            // Only the linear adapter is given the presenter; the grid adapter is built without
            // it.
            adapter = new MallChannelsAdapter(listPresenter);
            adapter.setEnableLoadMore(true);
            adapter.bindToRecyclerView(recyclerView);
        }
        initListeners();
        // The page name combines the class name, channel id and show type; for example, channel 3
        // in grid mode gives MallChannelsFragment_channel_id_3showType_2.
        setPageName(simpleName + "_channel_id_" + channelId+"showType_"+showType);
    }


    private void initListeners() {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollHelper is set by the parent page and is null when none was given.
                if (scrollHelper!=null){
                    scrollHelper.onScrolled(dx,dy);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.info("admin", "newState=" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滑动
                        int firstItem = layoutManager.findFirstVisibleItemPosition();
                        int lastItem = layoutManager.findLastVisibleItemPosition();
                        LogUtil.info("admin", "header=" + adapter.getHeaderLayoutCount() + ",firstItem=" + firstItem + ",lastItem=" + lastItem);
                        // Each stop queues a report one second later; stops in quick succession
                        // queue several reports, and the reported-id list absorbs the duplicates.
                        refreshHandler.sendEmptyMessageDelayed(1, 1000);
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging stops once currentPage reaches lastPage. After onRefresh sets page 1 and
                // lastPage 0, a request ends the list unless lastPage has been raised in the
                // meantime.
                if (listPresenter.getCurrentPage() >= listPresenter.getLastPage()) {
                    adapter.loadMoreEnd();
                } else {
                    // The page number is advanced before the call, and the final argument true
                    // marks the result as an append.
                    listPresenter.setCurrentPage(listPresenter.getCurrentPage() + 1);
                    listPresenter.loadChannels(channelId, listPresenter.getCurrentPage(),getArguments().getInt("dataType"), true);
                }
            }
        }, recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MallChannelsItemEntity mallChannelsItemEntity = (MallChannelsItemEntity) adapter.getItem(position);
                // Types 10 and 17 open through the navigator; type 15 opens its module URL and
                // sends a click event with the list position; other types do nothing.
                if (mallChannelsItemEntity.getType() == 10 || mallChannelsItemEntity.getType() == 17) {
                    ActivityNavigator.openMallChannelItem(mallChannelsItemEntity);

                } else if (mallChannelsItemEntity.getType() == 15) {
                    CommoditySubjectComponentView.jumpToModule(getActivity(), mallChannelsItemEntity.getModule_info().getUrl(), mallChannelsItemEntity.getModule_info().getModule_id());
                    BuryingActionFactory.sendInfo(BuryingActionFactory.createMallHomeInfo(mallChannelsItemEntity.getModule_info().getModule_id(), position, R.string.cd_item_product));
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        //频道页埋点
        BuryingActionFactory.sendInfo(BuryingActionFactory.createSimpleInfo("mall_home", channelId + ""));
        // Resets paging and clears the exposure record, so products can be reported again after a
        // refresh.
        listPresenter.setCurrentPage(1);
        listPresenter.setLastPage(0);
        reportedProductIds.clear();
        // The ad request runs independently of the list load; its result arrives through
        // onAdvertisementSuccess whenever a qualifying ad comes back.
        AdvertisementHelper.show("mallList", "", this);
        //加载频道列表
        listPresenter.loadChannels(channelId, 1,getArguments().getInt("dataType"), false);

    }

    @Override
    public void showChannels(List<MallChannelsItemEntity> data, String title) {
        // Keeps the same list for the span lookup; the cast requires the presenter to pass an
        // ArrayList.
        items = (ArrayList<MallChannelsItemEntity>) data;
        adapter.setNewData(data);
    }

    @Override
    public void showCartCount(int count) {
        adapter.notifyItemChanged(count, 0);
    }

    @Override
    public void hideLoading() {
        // Clears both the pull spinner and the load-more footer, whichever of them started the
        // request.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void showChannelsWithTitle(List<MallChannelsItemEntity> data, String title) {
        // Appends a later page to the current data and sends a load-more event for this channel.
        adapter.addData((Collection<MallChannelsItemEntity>) data);
        BuryingActionFactory.sendInfo(BuryingActionFactory.createLoadMoreInfo("mall_home", channelId + ""));
    }

    @Override
    public void showEmpty(String msg) {
        recyclerView.showEmptyView(false, msg, null, 0);
    }

    @Override
    public void showMessage(String message) {
        recyclerView.showEmptyMessage(message);
    }

    private class RefreshHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // What 1 is the only message, posted by the idle-scroll listener.
            if (msg.what == 1) {
                if (isGridMode()) {
                    reportVisibleGridProducts();
                } else {
                    reportVisibleProduct();
                }
            }
        }

    }

    private synchronized void reportVisibleProduct() {
        // In list mode, only the first attached child is considered.
        if (recyclerView == null || recyclerView.getChildAt(0) == null) {
            return;
        }
        View itemView = recyclerView.getChildAt(0);
        Rect rect = new Rect();
        itemView.getLocalVisibleRect(rect);
        int height = itemView.getHeight();
        //第一个item被遮挡部分不到一半时上报它
        if (rect.top < height / 2) {
            // Example: a 300px item with rect.top 120 has less than half hidden, so it is
            // reported; with rect.top 160 it is not.
            int firstItem = layoutManager.findFirstVisibleItemPosition();

            // Adapter positions include header rows, so the header count is subtracted to get the
            // data index; with one header, adapter position 4 is data item 3.
            if (adapter.getItem(firstItem - adapter.getHeaderLayoutCount()) != null
                    && ((MallChannelsItemEntity) adapter.getItem(firstItem - adapter.getHeaderLayoutCount())).getProduct_info() != null) {
                reportProductExposure(((MallChannelsItemEntity) adapter.getItem(firstItem - adapter.getHeaderLayoutCount())).getProduct_info().getProduct_id(), firstItem - adapter.getHeaderLayoutCount());
            }
        }
    }

    private boolean isGridMode() {
        return 2 == showType;
    }
    private synchronized void reportVisibleGridProducts() {
        if (recyclerView == null || adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            return;
        }
        // The loop walks attached children by index from 0 and takes child i to be at adapter
        // position firstItem + i.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        int count = lastItem - firstItem;
        for (int i = 0; i <= count; i++) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView == null) {
                return;
            }
            // The ad header is skipped, as it carries no product.
            if (itemView == adapter.getHeaderLayout()) {
                continue;
            }
            Rect rect = new Rect();
            itemView.getLocalVisibleRect(rect);
            int height = itemView.getHeight();
            // An item counts as exposed when its bottom edge is fully shown and less than half its
            // top is clipped, or when its top is fully shown and more than half its height is
            // visible. With height 200: top 80 and bottom 200 pass, top 0 and bottom 120 pass, top
            // 0 and bottom 90 fail.
            if ((rect.top < height / 2 && height == rect.bottom)
                    || (rect.bottom > height / 2 && rect.top == 0)) {
                int position = firstItem + i;
                // In grid mode, only type 10 entries with product info are reported.
                if (adapter.getItem(position - adapter.getHeaderLayoutCount()) != null
                        && ((MallChannelsItemEntity) adapter.getItem(position - adapter.getHeaderLayoutCount())).getType() == 10
                        && ((MallChannelsItemEntity) adapter.getItem(position - adapter.getHeaderLayoutCount())).getProduct_info() != null) {
                    reportProductExposure(((MallChannelsItemEntity) adapter.getItem(position - adapter.getHeaderLayoutCount())).getProduct_info().getProduct_id(), position - adapter.getHeaderLayoutCount());
                }
            }
        }
    }

    private void reportProductExposure(String productId, int position) {
        // A linear contains check limits each product id to one report per refresh, and the list
        // is cleared only in onRefresh; the position sent is the data index.
        if (!reportedProductIds.contains(productId)) {
            reportedProductIds.add(productId);
            BuryingActionFactory.sendInfo(BuryingActionFactory.createContentInfo(getPageName(), productId, "10",
                    BuryingActionFactory.buildPathByIndex(getPageName(), "", position, R.string.cd_item_product)));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending report messages, so none runs against a destroyed view.
        refreshHandler.removeCallbacksAndMessages(null);
        listPresenter.cancelCountDown();
        // Makes onAdvertisementSuccess inflate and add a fresh header for the next view.
        headerView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Computed before super updates the hint; afterwards the comparison would always see no
        // change.
        boolean visibilityChanged=isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        // Ignored until the fragment is resumed; onCreateView already records the first start
        // time.
        if (isResumed() && visibilityChanged) {
            if (getUserVisibleHint()) {
                recordResumeTime();
            } else {
                // On hiding, calls tryLoadData, stores this page as the previous page, and
                // attaches showType as the testing version with testing id "1".
                tryLoadData();
                WhApplication.setPrepageName(getPageName());
                BuryingExtraBean extraDatas = new BuryingExtraBean();
                extraDatas.setTesting_version(showType + "");
                extraDatas.setTesting_id("1");

                WhApplication.prepageExtra = extraDatas;

            }
        }
    }
}
