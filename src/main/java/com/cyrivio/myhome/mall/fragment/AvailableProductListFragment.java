/*
 * Shows one channel's products as a two-column grid with pull-to-refresh and load-more paging.
 * onCreateView builds the views through initViews and then starts the first load, so a page is
 * requested as soon as the view exists. Requests go to MallChannelsPresenter with the channel and
 * ticket relation ids taken from the arguments. The presenter answers through the View2 callbacks:
 * setMallChannelsData replaces the list, setLoadmoreMallChannelsData appends to it and
 * refreshcomplete stops both progress indicators. The current and last page numbers live in the
 * presenter; a refresh resets them, and each load-more request reads them to pick the next page or
 * to end paging.
 */
package com.cyrivio.myhome.mall.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.decoration.RecyclerDecorations;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.mall.adapter.MallChannelsAdapter;
import com.cyrivio.myhome.mall.bean.ChannelsItemTitleEntity;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.contract.MallChannelContract;
import com.cyrivio.myhome.mall.presenter.MallChannelsPresenter;
import com.cyrivio.myhome.util.common.ActivityNavigator;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.Collection;
import java.util.List;

public class AvailableProductListFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener, MallChannelContract.View2 {
    private BaseRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private BaseQuickAdapter adapter;
    private String channelId;
    private LinearLayoutManager layoutManager;
    protected final String tag = getClass().getSimpleName();
    private String ticketRelationId;

    /**
     * Stores both ids under the keys "channel_id" and "ticket_relation_id", which initViews reads
     * back; renaming a key on one side only leaves the matching field null.
     */
    public static final AvailableProductListFragment newInstance(String channelId, String relationId) {
        AvailableProductListFragment fragment = new AvailableProductListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channel_id",channelId);
        bundle.putString("ticket_relation_id", relationId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Created in initViews, so it is null until onCreateView has run; it holds the paging counters
     * that onRefresh resets and the load-more listener reads.
     */
    private MallChannelsPresenter presenter18;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent the root's own layout_ attributes are not applied; the returned view
        // is attached by the fragment framework, not here.
        View view = inflater.inflate(R.layout.fragment_mall_channels, null);
        initViews(view);
        // Must follow initViews, since startRefresh uses refreshLayout and presenter18, which are
        // created there.
        startRefresh();
        return view;
    }

    private void startRefresh() {
        // setRefreshing(true) only shows the spinner and does not fire the refresh listener, so
        // onRefresh is called directly to start the load.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }


    private void initViews(View root) {
        // getArguments() is null unless the fragment was built through newInstance or given a
        // Bundle, and this line would then throw.
        channelId = getArguments().getString("channel_id");
        ticketRelationId = getArguments().getString("ticket_relation_id");
        presenter18 = new MallChannelsPresenter(this);
        refreshLayout = root.findViewById(R.id.vRefresh);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setOnRefreshListener(this);

        recyclerView = root.findViewById(R.id.vContainer);
        // Reloads requested by the recycler view follow the same path as startRefresh: show the
        // spinner, then request page 1.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                AvailableProductListFragment.this.onRefresh();//onRefresh手动调用
            }

        });
            recyclerView.setHasFixedSize(true);
            // GridLayoutManager extends LinearLayoutManager, so it fits the layoutManager field
            // and still offers the visible-position lookups used in the scroll listener.
            layoutManager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(layoutManager);
            // Starts with no data; the first page arrives through setMallChannelsData.
            adapter = new MallChannelsAdapter(null);
            adapter.setEnableLoadMore(true);
            adapter.bindToRecyclerView(recyclerView);
            RecyclerDecorations.addAlternatingDecoration(recyclerView, adapter);
            initListeners();
        }



    private void initListeners() {
        // Only logs: the scroll state on every change and, when scrolling stops, the header count
        // and the visible item range.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.info("admin","newState=" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtil.info("admin","newState=SCROLL_STATE_IDLE");
                        int firstItem = layoutManager.findFirstVisibleItemPosition();
                        LogUtil.info("admin","firstItem=" + firstItem);
                        int header = adapter.getHeaderLayoutCount();
                        LogUtil.info("admin","header=" + header + ",firstItem=" + firstItem + ",lastItem=" + layoutManager.findLastVisibleItemPosition());
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtil.info("admin","newState=SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtil.info("admin","newState=SCROLL_STATE_SETTLING");
                        break;
                }
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After onRefresh the counters are current 1 and last 0, so 1 >= 0 ends paging
                // until the presenter records a higher last page; with current 2 and last 5 this
                // asks for page 3.
                if (presenter18.getCurrentPage()>=presenter18.getLastPage()) {
                    adapter.loadMoreEnd();
                } else {
                    int lastIndex = presenter18.getCurrentPage() + 1;
                    // Apart from the page number, the only difference from the request in
                    // onRefresh is the final argument, true here and false there.
                    presenter18.loadChannelItems(channelId, lastIndex,ticketRelationId,true);
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter is only filled with MallChannelsItemEntity
                // lists through the two data callbacks.
                MallChannelsItemEntity productDetailEntity = (MallChannelsItemEntity) adapter.getItem(position);
                ActivityNavigator.openMallChannelItem(productDetailEntity);
            }
        });
    }


    @Override
    public void onRefresh() {
        // Counters are reset before the request, so a load-more fired while page 1 is loading
        // reads the reset values.
        presenter18.setCurrentPage(1);
        presenter18.setLastPage(0);
        presenter18.loadChannelItems(this.channelId, 1,ticketRelationId,false);
    }

    @Override
    public void setMallChannelsData(List<MallChannelsItemEntity> dataList, String type) {
        // Replaces the whole list, dropping any pages appended by load-more.
        adapter.setNewData(dataList);
    }

    @Override
    public void refreshcomplete() {
        // Stops both the pull-to-refresh spinner and the load-more footer, so this one callback
        // serves either kind of request.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void setLoadmoreMallChannelsData(List<MallChannelsItemEntity> loadDataList, String type) {
        // Appends after the existing items so earlier pages stay in the list.
        adapter.addData((Collection) loadDataList);
    }

    @Override
    public void showErrorView(String msg) {
        recyclerView.showEmptyView(false, msg, null, 0);
    }

    @Override
    public void showEmptyView(String msg) {
        recyclerView.showEmptyMessage("");
    }

    /**
     * Required by View2; this fragment does nothing with this callback or with setMessage.
     */
    @Override
    public void initFragment(List<ChannelsItemTitleEntity> entityList) {

    }

    @Override
    public void setMessage(int leftNum) {

    }
}
