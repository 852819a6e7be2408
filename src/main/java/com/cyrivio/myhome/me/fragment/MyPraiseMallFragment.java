/*
 * Shows the mall items the user has praised as a two-column, pull-to-refresh, paged list, fed by a
 * ChannelListPresenter that calls back into this fragment through the ChannelsView methods.
 * onCreateView builds the views and starts a refresh at once. onRefresh resets the presenter to
 * page 1. Load-more requests advance the page and fetch the next one. showChannels replaces the
 * list, showChannelsWithTitle appends to it, and hideLoading stops both spinners. The presenter's
 * current and last page numbers are the shared state that decides when load-more stops. Tapping an
 * item opens its detail screen and records a click event.
 */
package com.cyrivio.myhome.me.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.decoration.RecyclerDecorations;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.mall.adapter.MallChannelsAdapter;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.channels.ChannelListPresenter;
import com.cyrivio.myhome.mall.channels.MallChannelsContract;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;

import java.util.Collection;
import java.util.List;

/**
 * 我赞过的商品列表
 *
 */
public class MyPraiseMallFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener, MallChannelsContract.ChannelsView {

    private BaseQuickAdapter adapter;
    private BaseRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds the paging state, current and last page, which the load-more listener, onRefresh and
     * showChannels all read or write.
     */
    private ChannelListPresenter presenter20;

    public static final MyPraiseMallFragment newInstance() {
        return new MyPraiseMallFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_channels, null);
        // initViews must run before autoRefresh, because autoRefresh uses refreshLayout and
        // presenter20, which only initViews creates.
        initViews(view);
        autoRefresh();
        return view;
    }

    private void autoRefresh() {
        // setRefreshing(true) only shows the spinner and does not call the OnRefreshListener, so
        // onRefresh is invoked directly on the next line.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void initViews(View view) {
        // Created first, because the listeners set up below and onRefresh all go through it.
        presenter20 = new ChannelListPresenter(this,getActivity());
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.vRefresh);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = (BaseRecyclerView) view.findViewById(R.id.vContainer);
        // The list's own reload action, for example from its empty view, takes the same
        // full-refresh path as a pull gesture.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                MyPraiseMallFragment.this.onRefresh();
            }
        });

        recyclerView.setHasFixedSize(true);
        // Starts with no data; showChannels fills it after the first page loads.
        adapter = new MallChannelsAdapter(null);
        // A two-span grid is kept in a LinearLayoutManager field, so its type must be assignable
        // to LinearLayoutManager; the scroll listener reads visible positions from it.
        layoutManager = new LhGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        RecyclerDecorations.addAlternatingDecoration(recyclerView, adapter);
        adapter.setEnableLoadMore(true);
        adapter.bindToRecyclerView(recyclerView);

        initListeners();
    }

    private void initListeners() {
        // Only logs scroll states and visible positions and changes no state.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.info("admin", "newState=" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtil.info("admin", "newState=SCROLL_STATE_IDLE");
                        int firstItem = layoutManager.findFirstVisibleItemPosition();
                        LogUtil.info("admin", "firstItem=" + firstItem);
                        LogUtil.info("admin", "header=" + adapter.getHeaderLayoutCount() + ",firstItem=" + firstItem + ",lastItem=" + layoutManager
                                .findLastVisibleItemPosition());
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtil.info("admin", "newState=SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtil.info("admin", "newState=SCROLL_STATE_SETTLING");
                        break;
                }
            }
        });

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging stops once the current page reaches the last page. For example, current 3
                // and last 3 shows the end footer, while current 2 and last 5 moves on to fetch
                // page 3.
                if (presenter20.getCurrentPage() >= presenter20.getLastPage()){
                    adapter.loadMoreEnd();
                } else {
                    // The page number is raised before the request, so getCurrentPage names the
                    // page being fetched.
                    presenter20.setCurrentPage(presenter20.getCurrentPage() + 1);
                    presenter20.loadPage(presenter20.getCurrentPage(),true);
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                // The item is looked up by adapter position. The product id is turned into a
                // string by concatenation, and the msu id is passed unchanged.
                GoodsSingleDetailActivity.Companion.start("" + ((MallChannelsItemEntity)baseAdapter.getItem(position)).getProduct_info().getProduct_id()
                        ,((MallChannelsItemEntity)baseAdapter.getItem(position)).getMsu_selected().getMsu_id(),getActivity());
                BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                buryingExtraBean.setProduct_id("" + ((MallChannelsItemEntity)baseAdapter.getItem(position)).getProduct_info().getProduct_id());
                // Logged after the detail screen is started, with the product id as extra data and
                // the inherited page name.
                BuryingUploader.recordBurying(AppContextHolder.application, 98, getPageName(), "click", buryingExtraBean);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reset to page 1 with last page 0. Until the presenter sets a larger last page, current
        // >= last holds and load-more ends at once.
        presenter20.setCurrentPage(1);
        presenter20.setLastPage(0);
        presenter20.loadPage(1,false);
    }

    @Override
    public void showCartCount(int count) {

    }

    @Override
    public void showChannels(List<MallChannelsItemEntity> channelsItemEntities,String url) {
        // Replaces all rows. The end check runs here as well, so a single-page result shows the
        // end footer without a scroll.
        adapter.setNewData(channelsItemEntities);
        if (presenter20.getCurrentPage() >= presenter20.getLastPage()){
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void hideLoading() {
      // Stops both the pull spinner and the load-more footer, because the same callback ends
      // either kind of load.
      refreshLayout.setRefreshing(false);
      adapter.loadMoreComplete();
    }

    @Override
    public void showChannelsWithTitle(List<MallChannelsItemEntity> channelsItemEntityList,String url) {
        // Appends rows. The cast to a raw Collection fits the raw adapter type.
        adapter.addData((Collection) channelsItemEntityList);
    }

    @Override
    public void showEmpty(String msg){
        recyclerView.showEmptyView(false,msg,null,0);
    }

    @Override
    public void showMessage(String msg) {
        recyclerView.showEmptyMessage(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
