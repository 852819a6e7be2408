/*
 * Builds the discover-life feed. LifeRecommendLoader fetches recommended posts and reports back
 * through onDataLoaded, onRefreshComplete, onError, onEmpty and onLoadMore. Each flat list of
 * posts is trimmed to a multiple of three and grouped into FindLifeItemBean rows of item type 1 or
 * 3 for FindLifeAdapter. A scroll listener tracks scroll direction and the furthest last-visible
 * row, autoplays visible videos and reports each newly exposed post once per refresh. On refresh,
 * the posts in rows up to that furthest row are handed to the loader through syncReadData.
 * dataList must exist before the first onRefresh, because collectVisiblePosts reads it.
 */
package com.cyrivio.myhome.life.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quariza.baselib.base.AppContextHolder;
import com.quariza.baselib.util.SpUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.fragment.BaseOnScrollFragment;
import com.cyrivio.myhome.life.adapter.FindLifeAdapter;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.FindLifeItemBean;
import com.cyrivio.myhome.life.bean.PostEntityBean;
import com.cyrivio.myhome.life.contract.LifeRecommendContract;
import com.cyrivio.myhome.life.feed.LifeRecommendLoader;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.SearchUserActivity;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.video.VideoPlayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 发现生活页面容器
 * </p>
 */
public class FindLifeFragment extends BaseOnScrollFragment implements
        SwipeRefreshLayout.OnRefreshListener, LifeRecommendContract.LifeRecommendView {

    private AppCompatEditText searchEdit;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    private FindLifeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ArrayList<FindLifeItemBean> dataList;
    /**
     * Furthest last-visible adapter position reached while scrolling down. It starts at 1, is
     * reset to 1 whenever the data is replaced, and marks the last row collectVisiblePosts
     * includes.
     */
    private int lastVisiblePosition = 1;
    /**
     * Direction of the latest onScrolled call; a dy of 0 counts as not scrolling down.
     */
    private boolean scrollingDown = true;
    /**
     * Entity ids already reported as exposed since the last refresh, used so each post is recorded
     * once.
     */
    private ArrayList<String> exposedIds = new ArrayList<>();
    private LifeRecommendLoader loader;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // searchEdit is assigned in onCreateView, which runs before this method, so it is set
        // here. The hint comes from the stored "search_user_tips" value, with a default when none
        // is stored.
        super.onActivityCreated(savedInstanceState);
        //设置搜索框的文案
        CharSequence text = (CharSequence) SpUtils2.getValue(WhApplication.getContext(), "search_user_tips", "搜索用户昵称");
        searchEdit.setHint(text);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_find_life, null);
        initViews(rootView);
        loadData();
        return rootView;
    }

    private void loadData() {
        // Created before onRefresh, which reads it; because it is empty, the first refresh sends
        // no read posts.
        dataList = new ArrayList<>();
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void initViews(View rootView) {
        // Created first, since the refresh, reload and load-more listeners all call into the
        // loader.
        loader = new LifeRecommendLoader(this,getActivity());
        searchEdit = (AppCompatEditText) rootView.findViewById(R.id.bar_search_edit);
        //下拉刷新
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.find_refreshLayout);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setOnRefreshListener(this);

        //具体的内容
        recyclerView = (BaseRecyclerView) rootView.findViewById(R.id.find_recyclerView);
        // A reload from the list's empty or error view shows the spinner and runs the same path as
        // pull-to-refresh.
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                FindLifeFragment.this.onRefresh();
            }
        });
        layoutManager = new WhLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FindLifeAdapter(null);
        adapter.bindToRecyclerView(recyclerView);
        initListeners(rootView);
    }



    private void initListeners(View rootView) {
        //监听滑动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.info("admin", "newState=" + newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LogUtil.info("admin", "newState=SCROLL_STATE_IDLE");
                        // The visible span, last minus first, tells VideoPlayHelper how many
                        // visible items to consider for autoplay.
                        int firstItem = layoutManager.findFirstVisibleItemPosition();
                        LogUtil.info("admin", "firstItem=" + firstItem);
                        int header = adapter.getHeaderLayoutCount();
                        int lastItem = layoutManager.findLastVisibleItemPosition();
                        VideoPlayHelper.autoPlayVisibleItems(recyclerView, lastItem - firstItem);
                        //上报曝光
                        exposeVisibleItems();
                        // The furthest position moves forward only while scrolling down. For
                        // example, with 4 stored, stopping at lastItem 7 after scrolling down
                        // stores 7, and stopping at 3 after scrolling up keeps 4.
                        if (scrollingDown && lastVisiblePosition <= lastItem) {
                            lastVisiblePosition = lastItem;
                        }
                        LogUtil.info("admin", "header=" + header + ",firstItem=" + firstItem
                                + ",lastItem=" + lastItem + ", lastItemVisibilityPosition=" + lastVisiblePosition);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        LogUtil.info("admin", "newState=SCROLL_STATE_DRAGGING");
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        LogUtil.info("admin", "newState=SCROLL_STATE_SETTLING");
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    scrollingDown = true;
                } else
                    scrollingDown = false;
                // scrollHelper is inherited from BaseOnScrollFragment and gets every scroll delta
                // when it is set.
                if (scrollHelper != null) {
                    scrollHelper.onScrolled(dx, dy);
                }

            }
        });

        //注册具体其他事件
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                LogUtil.info("admin", "加载更多运行");
                // The loader decides whether another page exists; if not, the footer switches to
                // its end state.
                if (loader.hasMore()) {
                    loader.loadRecommendList(false);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);


        rootView.findViewById(R.id.bar_search_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler is wrapped in NBSEventTraceEngine enter and exit calls around
                // the activity launch.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                getActivity().startActivity(new Intent(getActivity(), SearchUserActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Clearing the exposure set means posts seen after the refresh are reported again.
        exposedIds.clear();
        loader.syncReadData(collectVisiblePosts());
    }

    private void loadMore() {
        // Reached through the loader's onLoadMore callback and passes true, whereas the load-more
        // listener calls loadRecommendList with false.
        loader.loadRecommendList(true);
    }

    private ArrayList<PostEntityBean> collectVisiblePosts() {
        ArrayList<PostEntityBean> postEntityBeans = new ArrayList<>();
        if (dataList.size() == 0) {
            return postEntityBeans;
        }
        // Clamps the stored position to the last index and writes it back. For example, 3 rows and
        // a stored 5 become 2, so rows 0 to 2 are scanned.
        if (lastVisiblePosition >= dataList.size()) {
            lastVisiblePosition = dataList.size() -1 ;
        }
        for (int i = 0; i <= lastVisiblePosition; i++) {
            for (int j = 0; j < dataList.get(i).getData().size(); j++) {
                // A bean is built for every post but added only when its id and type pass the
                // check below.
                PostEntityBean bean = new PostEntityBean();
                CommentListBean.Data data = dataList.get(i).getData().get(j);
                if (data != null) {
                    String entityID = data.getEntity_id();
                    int entityType = data.getEntity_type();
                    // Posts with an empty id, the id "0", or type 0 are skipped.
                    if (!TextUtils.isEmpty(entityID)
                            && !"0".equals(entityID)
                            && entityType != 0) {
                        bean.setType(data.getEntity_type());
                        bean.setId(data.getEntity_id());
                        postEntityBeans.add(bean);
                    }
                }
            }
        }
        return postEntityBeans;
    }

    @Override
    public void onDataLoaded(boolean isRefresh, List<CommentListBean.Data> items) {
        // Refresh results replace the feed, and other results are appended.
        if (isRefresh) {
            replaceData(items);
        } else {
            appendData(items);
        }
    }

    private void replaceData(List<CommentListBean.Data> items) {
        // Three or fewer posts count as no data on refresh: the list is cleared, the position is
        // reset and the empty handling runs. On append, three or fewer posts are ignored.
        if (items.size() > 3) {
            dataList.clear();
            lastVisiblePosition = 1;
            // The grouped rows kept in dataList are what collectVisiblePosts scans on the next
            // refresh.
            dataList.addAll(groupItems(items));
            adapter.setNewData(dataList);
        } else {
            //没有数据
            dataList.clear();
            lastVisiblePosition = 1;
            adapter.notifyDataSetChanged();
            onEmpty("");
        }
    }

    private void appendData(List<CommentListBean.Data> items) {
        if (items.size() > 3){
            adapter.addData(groupItems(items));
        }
    }

    private ArrayList<FindLifeItemBean> groupItems(List<CommentListBean.Data> items) {
        ArrayList<FindLifeItemBean> findLifeItems = new ArrayList<>();
        // Extra posts beyond a multiple of three are dropped. For example, 14 posts become 12,
        // giving rows of type 1 with posts 0 to 2, type 3 with posts 3 to 8, and type 1 with posts
        // 9 to 11.
        int result = items.size() % 3;
        if (result > 0) {
            //剔除多余的条目
            items = items.subList(0, items.size() - result);
        }
        // Only the counts 3, 6, 9, 12, 15 and 18 match a case; any other count, such as 21, gives
        // an empty list. Each row holds a subList view over the incoming list.
        switch (items.size()) {
            case 3:
                findLifeItems.add(createItem(1, items));
                break;
            case 6:
                findLifeItems.add(createItem(1, items.subList(0, 3)));
                findLifeItems.add(createItem(3, items.subList(3, 6)));
                break;
            case 9:
                findLifeItems.add(createItem(1, items.subList(0, 3)));
                findLifeItems.add(createItem(3, items.subList(3, 9)));
                break;
            case 12:
                findLifeItems.add(createItem(1, items.subList(0, 3)));
                findLifeItems.add(createItem(3, items.subList(3, 9)));
                findLifeItems.add(createItem(1, items.subList(9, 12)));
                break;
            case 15:
                findLifeItems.add(createItem(1, items.subList(0, 3)));
                findLifeItems.add(createItem(3, items.subList(3, 9)));
                findLifeItems.add(createItem(1, items.subList(9, 12)));
                findLifeItems.add(createItem(3, items.subList(12, 15)));
                break;
            case 18:
                findLifeItems.add(createItem(1, items.subList(0, 3)));
                findLifeItems.add(createItem(3, items.subList(3, 9)));
                findLifeItems.add(createItem(1, items.subList(9, 12)));
                findLifeItems.add(createItem(3, items.subList(12, 18)));
                break;
        }
        return findLifeItems;
    }

    /**
     * Wraps one group of posts as a single row of the given item type.
     */
    private FindLifeItemBean createItem(int itemType, List<CommentListBean.Data> items) {
        FindLifeItemBean findLifeItemBean = new FindLifeItemBean();
        findLifeItemBean.setItemtype(itemType);
        findLifeItemBean.setData(items);
        return findLifeItemBean;
    }

    @Override
    public void onRefreshComplete() {
        // Ends both the pull-to-refresh spinner and the load-more footer, whichever one started
        // the request.
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
    }

    @Override
    public void onError(String errorMsg) {
        // The error text is shown through the list's empty view.
        recyclerView.showEmptyView(false, errorMsg, null, 0);
    }

    @Override
    public void onEmpty(String errorMsg) {
        //这里特殊处理一下，因为这个页面没有空提示，只是显示空白
        recyclerView.showEmptyMessage("");
    }

    /**
     * Called back by the loader to fetch the next page.
     */
    @Override
    public void onLoadMore() {
        loadMore();
    }

    /**
     * Walks the attached children from the first to the last visible position. A child counts as
     * exposed when at least half of it shows: either its top is clipped by less than half of its
     * height with its bottom fully visible, or its top is unclipped and more than half of its
     * height is visible. For example, with a height of 400, top 150 and bottom 400 counts, while
     * top 0 and bottom 180 does not.
     */
    private synchronized void exposeVisibleItems() {
        if (recyclerView == null) {
            return;
        }
        if (adapter == null) {
            return;
        }
        int smallerPos = layoutManager.findFirstVisibleItemPosition();
        int largerPos = layoutManager.findLastVisibleItemPosition();
        int listCount = largerPos - smallerPos;
        for (int i = 0; i <= listCount; i++) {
            View view = recyclerView.getChildAt(i);
            // The scan stops at the first missing child instead of skipping it.
            if (view == null) {
                return;
            }
            Rect rect = new Rect();
            view.getLocalVisibleRect(rect);
            int itemHeight = view.getHeight();
            if ((rect.top < itemHeight / 2 && itemHeight == rect.bottom) || (rect.bottom > itemHeight / 2 && rect.top == 0)) {
                // Child i maps to adapter data index smallerPos + i minus the header count.
                if (adapter.getItem(smallerPos + i - adapter.getHeaderLayoutCount()) != null) {
                    trackExposure(adapter.getItem(smallerPos + i - adapter.getHeaderLayoutCount()).getData());
                }
            }
        }
    }

    private void trackExposure(List<CommentListBean.Data> items) {
        for (CommentListBean.Data data : items) {
            // Each entity id is recorded at most once until the next refresh clears the set.
            if (!exposedIds.contains(data.getEntity_id())) {
                exposedIds.add(data.getEntity_id());
                BuryingExtraBean bean = new BuryingExtraBean();
                bean.setEntity_id(data.getEntity_id());
                bean.setEntity_type(data.getEntity_type() + "");
                // The entity type is converted to a String for the upload bean.
                BuryingUploader.recordBurying(AppContextHolder.application, -9997, "FindLifeFragment", "expose", bean);
            }
        }
    }
}
