/*
 * Builds a home screen with a swipe-to-refresh product list and a looping banner pager as the list
 * header. A HomePresenter is created with this fragment as its view callbacks, and its replies
 * arrive in setHeader (banner URLs) and setContent (item pages). setContent merges each page into
 * gridList, pairs items two per row into rowList, and refreshList hands those rows to the adapter,
 * retrying through the handler while the list is busy. The banner loop shares position,
 * resetPosition and activeDot between autoScrollTask, the page-change listener and updateDots, and
 * initRecycler must run before startAutoScroll or setHeader, since it creates cyclePager,
 * dotLayout and the presenter.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.decoration.SpaceItemDecoration;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.adapter.HomeAdapter;
import com.cyrivio.myhome.mall.bean.AnnounceBean;
import com.cyrivio.myhome.mall.bean.GiftShowListBean;
import com.cyrivio.myhome.mall.bean.HomeBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.HomePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.FloatingViewHolder;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.view.CycleViewPager;

import java.util.ArrayList;

/**
 * Marked deprecated, but still a complete fragment that implements the presenter's AnnounceView
 * callbacks and handles clicks on the two top icons.
 */
@Deprecated
@NBSInstrumented
public class HomeFragment extends BaseFragment implements View.OnClickListener, ViewCallbacks.AnnounceView {

    /**
     * Static, so one value is shared by every instance; setHeader writes it, and the pager
     * adapter, auto-scroll, dot building and dot updates read it.
     */
    private static int headerCount;
    private int pageNo = 1;
    private int pageSize = 1;
    /**
     * Running sum of vertical scroll deltas, which stays an offset from the list top only while
     * every delta reaches the listener.
     */
    private float totalScrollY;
    private float scrollRatio;
    private HomeAdapter adapter;
    /**
     * Largest item count any setContent call has reported, used as the limit for load-more
     * requests.
     */
    private int totalCount;

    /**
     * gridList keeps every loaded item in order, and rowList is rebuilt from it with two items per
     * row for the adapter.
     */
    private ArrayList<HomeGridBean> gridList;
    private ArrayList<HomeBean> rowList;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ImageView msgIcon, cartIcon;
    private View topLayout;
    private Activity activity;
    private CycleViewPager cyclePager;
    private LinearLayout dotLayout;
    /**
     * position is the pager index, including the edge pages 0 and headerCount + 1; resetPosition
     * is the real page to settle on; activeDot is the zero-based dot to highlight.
     */
    private int position, resetPosition, activeDot;
    private ArrayList<String> headers;
    /**
     * Keeps startAutoScroll from posting a second copy of autoScrollTask while one is already
     * pending.
     */
    private boolean autoScrollRunning;
    private HomePresenter presenter;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 comes only from refreshList, which re-sends it until the RecyclerView can
            // accept new data.
            if (msg.what == 1) {
                refreshList();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured first because initRecycler and the banner code build views and layout managers
        // from it.
        this.activity = getActivity();
        View rootView = inflater.inflate(R.layout.fragment_home, null);
        bindViews(rootView);
        initRecycler();
        setListeners();
        // Runs after initRecycler, so cyclePager is set and the null check in startAutoScroll
        // passes.
        startAutoScroll();
        return rootView;
    }

    private void bindViews(View rootView) {
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshHome);
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        refreshLayout.setProgressViewOffset(true, (int) ResourceHelper.getDimension(R.dimen.progress_offest_start), (int) ResourceHelper.getDimension(R.dimen.progress_offest_end));
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rvHome);
        msgIcon = (ImageView) rootView.findViewById(R.id.ivHomeMsg);
        cartIcon = (ImageView) rootView.findViewById(R.id.ivHomeCart);
        topLayout = rootView.findViewById(R.id.layoutHomeTop);
    }

    private void setListeners() {
        msgIcon.setOnClickListener(this);
        cartIcon.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalScrollY += dy;
                // Example: with a 500 px banner and 250 px scrolled, the ratio is 0.5, which is
                // above 0.2, so the top bar turns white with alpha 0.8 * 0.5 + 0.2 = 0.6. The
                // alpha reaches 1 once the scroll equals the banner height.
                scrollRatio = totalScrollY / cyclePager.getHeight();
                if (scrollRatio > 0.2F) {
                    topLayout.setBackgroundColor(0xffffffff);
                    topLayout.setAlpha(0.8F * scrollRatio + 0.2F);
                } else {
                    topLayout.setBackgroundColor(0x00000000);
                    topLayout.setAlpha(1F);
                }
                if (!(totalScrollY >= cyclePager.getHeight())) {
                    if (totalScrollY > 0
                            && FloatingViewHolder.floatingView != null) {
                    }
                    if (FloatingViewHolder.floatingView != null
                            && scrollRatio < 0) {
                        scrollRatio = 0;
                    }
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set here and cleared at the end of setContent, which also runs for empty
                // replies.
                refreshLayout.setRefreshing(true);
                // The setState(1) call that initRecycler makes is repeated only when no header
                // URLs are held yet.
                if (headers == null || headers.size() == 0) {
                    presenter.setState(1);
                }

                //刷新列表
                presenter.notifyAction(2, new String[]{"all"});
                if (AppSettingsHelper.isLoggedIn()) {
                    presenter.setState(3);
                }
            }
        });
    }

    private void initRecycler() {
        gridList = new ArrayList<>();
        rowList = new ArrayList<>();
        recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0.0F, ResourceHelper.getDimension(R.dimen.dp14)));
        // The adapter starts without data; rows reach it later through setNewData in refreshList.
        adapter = new HomeAdapter(R.layout.item_home, null);
        View headerView = LayoutInflater.from(activity).inflate(R.layout.layout_home_pager, null);
        adapter.addHeaderView(headerView);
        adapter.setEnableLoadMore(true);
        cyclePager = (CycleViewPager) headerView.findViewById(R.id.pagerHome);
        dotLayout = (LinearLayout) headerView.findViewById(R.id.dotHome);
        // Created here, so onRefresh and the load-more listener can use the presenter only after
        // initRecycler has run.
        presenter = new HomePresenter(this);
        presenter.setState(1);
        // The first request is tagged "add", so its page is appended to the empty gridList.
        presenter.notifyAction(2, new String[]{"add"});
        if (AppSettingsHelper.isLoggedIn()) {
            presenter.setState(3);
        }

        // A page request is made only after the first page has arrived (gridList not empty) and
        // while fewer than totalCount items are loaded. In every other case adapter.loadMoreEnd() is called
        // instead.
        adapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (presenter != null && gridList.size() > 0 && gridList.size() < totalCount) {
                    presenter.notifyAction(2, new String[]{"add"});
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setHeader(ArrayList<String> urlList) {
        headers = urlList;
        headerCount = headers.size();
        // The adapter reports exactly headerCount pages, and each page is a new ImageView keyed by
        // itself.
        cyclePager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return headerCount;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(activity);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ResourceHelper.getDimension(R.dimen.height_home_pager));
                // The modulo keeps any index inside the URL list: with 3 URLs, position 4 loads
                // index 1.
                com.bumptech.glide.Glide.with(activity).load(headers.get(position % headerCount)).fitCenter().into(imageView);
                container.addView(imageView, params);
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        LogUtil.info(headers.get(position));
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same ImageView that instantiateItem added, which isViewFromObject
                // matches by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        cyclePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int page) {
                NBSEventTraceEngine.onPageSelectedEnter(page, this);
                // Stored in the shared field, so autoScrollTask continues from the page the user
                // swiped to.
                position = page;
                updateDots();
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int page, float pageOffset, int pageOffsetPixels) {

            }

            // When idle, the pager moves to resetPosition so an edge position is
            // replaced by its real page, and auto-scroll resumes. Dragging or settling pauses
            // auto-scroll so it does not fight the user.
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    cyclePager.setCurrentItem(resetPosition, true);
                    startAutoScroll();
                } else {
                    stopAutoScroll();
                }
            }

        });
        // Runs after headerCount is set, because the number of dots comes from it.
        initDots();
    }

    private void refreshList() {
        // RecyclerView does not accept data-change notifications while it scrolls or computes a
        // layout, so the update is retried every 50 ms until the list is idle.
        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || recyclerView.isComputingLayout()) {
            handler.sendEmptyMessageDelayed(1, 50);
            return;
        }
        // setContent builds a new rowList on each page, so the adapter receives the current list
        // each time.
        adapter.setNewData(rowList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setContent(int count, ArrayList<HomeGridBean> details, String max) {
        // Called first, so the adapter's loading footer is reset even when the page brings no
        // items.
        adapter.loadMoreComplete();
        // The count never shrinks: replies of 40 and then 30 leave totalCount at 40.
        if (count > totalCount) {
            totalCount = count;
        }
        if (details != null && details.size() > 0) {
            if ("all".equals(max)) {
                gridList.clear();
            }
            gridList.addAll(details);
            // Example: with 5 items, i takes the values 0, 2 and 4, which gives rows (0,1), (2,3)
            // and a last row holding only item 4.
            rowList = new ArrayList<>();
            int size = gridList.size();
            for (int i = 0; i < size; i += 2) {
                HomeBean bean;
                if (i + 1 == size) {
                    bean = new HomeBean(gridList.get(i));
                } else {
                    bean = new HomeBean(gridList.get(i), gridList.get(i + 1));
                }
                rowList.add(bean);
            }
            refreshList();
        }
        // This check also runs when details is null or empty, so an empty page with count 0 still
        // reaches adapter.loadMoreEnd().
        if (gridList.size() >= count) {
            // This compares against the count from this reply, not totalCount: 20 items loaded
            // with a count of 20 ends loading.
            adapter.loadMoreEnd();
        }
        // Reached on every path, so the refresh spinner stops even for an empty or repeated page.
        refreshLayout.setRefreshing(false);
    }


    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ivHomeMsg:
                CommonViewHelper.showToastFromActivity(activity, "Message Clicked");
                break;
            case R.id.ivHomeCart:
                // The cart opens only for logged-in users. Because the activity starts it with
                // request code 1, the result goes to the activity's onActivityResult.
                if (AppSettingsHelper.isLoggedIn()) {
                    Intent intent = new Intent(activity, CartActivity.class);
                    activity.startActivityForResult(intent, 1);
                } else {
                    AppSettingsHelper.startSplashDefault(activity);
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void startAutoScroll() {
        if (!autoScrollRunning && cyclePager != null) {
            // The first advance comes after 3 s. The flag is set at once, so the start call made
            // each time the pager goes idle does not stack tasks.
            handler.postDelayed(autoScrollTask, 3000);
            autoScrollRunning = true;
        }
    }

    private void stopAutoScroll() {
        if (autoScrollRunning && cyclePager != null) {
            // Removing the pending post ends the cycle, because the task re-posts itself only
            // while it is running.
            handler.removeCallbacks(autoScrollTask);
            autoScrollRunning = false;
        }
    }

    /**
     * The pager is indexed with edge positions 0 and headerCount + 1 that wrap around. With 3
     * banners, position 4 becomes 1 and position 0 becomes 3. The task re-posts itself every
     * 3 s so the cycle continues, and advances only while the pager holds more than one child.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // The next run is posted before the child check, so the loop keeps ticking and starts
            // advancing as soon as the pager holds a second child.
            handler.postDelayed(autoScrollTask, 3000);
            if (cyclePager.getChildCount() > 1) {
                position += 1;
                if (position == 0) {
                    position = headerCount;
                } else if (position == headerCount + 1) {
                    position = 1;
                }
                cyclePager.setCurrentItem(position, true);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending task so the handler stops driving the pager once the fragment is
        // destroyed.
        stopAutoScroll();
    }

    private void initDots() {
        // The shared position field serves as the loop counter, so it ends at headerCount and is
        // set again below.
        for (position = 0; position < headerCount; position++) {
            ImageView dot = new ImageView(activity);
            // Each dot is a square twice the dp4 dimension on a side, with a dp5 gap to its right.
            int dotSize = (int) (ResourceHelper.getDimension(R.dimen.dp4) * 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.rightMargin = (int) (ResourceHelper.getDimension(R.dimen.dp5));
            dot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    LogUtil.info("click" + position);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            dotLayout.addView(dot, params);
        }
        // Page 1 is the first real banner, so updateDots highlights dot 0 and sets resetPosition
        // to 1.
        position = 1;
        updateDots();
    }

    private void updateDots() {
        // Example with 3 banners: position 0 gives resetPosition 3 and dot 2, position 4 gives
        // resetPosition 1 and dot 0, and position 2 gives resetPosition 2 and dot 1.
        if (position == 0) {
            resetPosition = headerCount;
            activeDot = headerCount - 1;
        } else if (position == headerCount + 1) {
            resetPosition = 1;
            activeDot = 0;
        } else {
            resetPosition = position;
            activeDot = position - 1;
        }
        for (int i = 0; i < headerCount; i++) {
            // The null check covers a dotLayout that holds fewer children than headerCount.
            if (dotLayout.getChildAt(i) != null) {
                if (i == activeDot) {
                    dotLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_home_sel);
                } else {
                    dotLayout.getChildAt(i).setBackgroundResource(R.drawable.dot_home_nor);
                }
            }
        }
    }

    /**
     * This method and the three callbacks below it have empty bodies, so presenter calls to them
     * change nothing on this screen.
     */
    @Override
    public void setMessage(int msg) {

    }

    @Override
    public void setBroadcast(ArrayList<AnnounceBean> list) {

    }

    @Override
    public void setShowList(ArrayList<GiftShowListBean> list) {

    }

    @Override
    public void setContentV3(int count, ArrayList<MallChannelsItemEntity> details, String max) {

    }
}
