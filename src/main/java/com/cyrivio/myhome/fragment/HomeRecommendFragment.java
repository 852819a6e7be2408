/*
 * Builds the home recommendation list from three loads that onRefresh starts together: the app
 * config, the channel data and the first page of grid products. The ViewCallbacks methods
 * setBanner, setChannelOther and setHomeGrid store what comes back in shared fields, and a
 * main-thread Handler puts the rows together. Message 14 waits for bannerLoaded, then appends the
 * channel and picture rows to itemList and hands the whole list to the adapter. Message 13 waits
 * for the channelLoaded flag that 14 sets, then adds product pages. Rows therefore land in banner,
 * channel, product order whichever response arrives first, and paging runs through
 * loadHomeGrid("add"), limited by loadingMore and totalCount.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.quariza.baselib.util.ValidationUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseRecyclerView;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.GiftBean;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.callback.RefreshListener;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.adapter.MallV2Adapter;
import com.cyrivio.myhome.mall.bean.ChannelOtherBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallAutoBean;
import com.cyrivio.myhome.mall.bean.MallManualBean;
import com.cyrivio.myhome.mall.bean.MallPromotionBean;
import com.cyrivio.myhome.mall.bean.MallV2Bean;
import com.cyrivio.myhome.mall.bean.Tab618;
import com.cyrivio.myhome.mall.presenter.MallPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.presenter.MainPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 首页推荐的商品
 **/
@NBSInstrumented
public class HomeRecommendFragment extends BaseOnScrollFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, ViewCallbacks.MallChannelView, ViewCallbacks.ConfigView {
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private BaseRecyclerView recyclerView;
    private MallV2Adapter recommendAdapter;
    private MainPresenter recommendPresenter;
    //首页更多商品
    private MallPresenter mallV2Presenter;
    /**
     * Head rows shown above the products: the banner row from setBanner, then the channel and
     * picture rows from message 14. It is cleared on each refresh and passed whole to setNewData.
     */
    private ArrayList<MallV2Bean> itemList = new ArrayList<>();
    /**
     * Gates for the handler: setBanner sets bannerLoaded, and only message 14 sets channelLoaded,
     * after the banner has arrived; onRefresh resets both.
     */
    private boolean channelLoaded, bannerLoaded;
    /**
     * Holds at most one wrapper bean for the latest grid page; setHomeGrid rebuilds it and message
     * 13 reads it.
     */
    private ArrayList<MallV2Bean> recommendBeans = new ArrayList<>();
    /**
     * All grid products loaded so far, compared with totalCount to decide whether another page
     * exists.
     */
    private ArrayList<HomeGridBean> gridItems = new ArrayList<>();
    /**
     * Product total reported with the last setHomeGrid call.
     */
    private int totalCount;
    private boolean loadingMore;
    /**
     * Wrapper for the latest channel response, or null; message 14 reads it.
     */
    private MallV2Bean channelBean;

    /**
     * Each case re-posts itself every 80 ms until its flag is set; onDestroy removes pending
     * messages, which ends the polling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Products wait until the head rows are in the adapter, because setNewData in
                // message 14 replaces the adapter's list and would drop products added before it.
                case 13:
                    if (channelLoaded) {
                        // The empty view is allowed only from here on, so it never shows while the
                        // head rows are still loading.
                        recommendAdapter.isUseEmpty(true);
                        if (recommendBeans != null && recommendBeans.size() > 0) {
                            // A refresh ("all") appends the wrapper as a new row after the head
                            // rows; a later page ("add") hands only its product list to
                            // refreshRecommend.
                            if ("all".equals(recommendBeans.get(0).getDataType())) {
                                recommendAdapter.addData((Collection) recommendBeans);
                            } else {
                                recommendAdapter.refreshRecommend(recommendBeans.get(0).getRecommendList());
                            }
                            // The listener is set again on every delivered page. Example: with
                            // totalCount 50 and 20 products held, a new page is requested; with 50
                            // of 50 held, loading ends.
                            recommendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    if (mallV2Presenter != null && gridItems.size() > 0 && gridItems.size() < totalCount) {
                                        // loadingMore is re-armed in setHomeGrid and cleared
                                        // here before the request. This keeps one "add" request in
                                        // flight; repeated triggers meanwhile are only logged.
                                        if (loadingMore) {
                                            loadingMore = false;
                                            mallV2Presenter.loadHomeGrid("add");
                                        } else {
                                            LogUtil.info("no need to load more_recommend");
                                        }
                                    } else {
                                        // Past the last page, the end footer stays visible when
                                        // more than two products are held; otherwise
                                        // loadMoreEnd(true) hides it.
                                        if (channelLoaded && gridItems.size() > 2) {
                                            recommendAdapter.loadMoreEnd();
                                        } else {
                                            recommendAdapter.loadMoreEnd(true);
                                        }
                                    }
                                }
                            }, recyclerView);
                        } else {
                            LogUtil.info("no recommend list");
                            // An empty product page leaves the head rows in place; the empty
                            // default appears only when the adapter holds no rows at all.
                            if (recommendAdapter.getData().size() == 0) {
                                recyclerView.showEmptyDefault();
                            }
                        }
                    } else {
                        // The empty view stays off while the head rows are pending; check again in
                        // 80 ms.
                        recommendAdapter.isUseEmpty(false);
                        handler.sendEmptyMessageDelayed(13, 80);
                    }
                    break;
                case 14:
                    // Runs only after setBanner has added its row to itemList, so the banner row
                    // comes before the channel rows.
                    if (bannerLoaded) {
                        // Set here and not in setChannelOther, so message 13 waits until the
                        // setNewData below has run.
                        channelLoaded = true;
                        // channelBean is null here when setChannelOther had no channel data, and
                        // then only the banner rows are handed over.
                        if (channelBean != null) {
                            itemList.add(channelBean);
                        }
                        ChannelOtherBean picBean = channelBean != null ? channelBean.getChannelOtherBean() : null;
                        // Picture tabs become rows of type 10, except from six tabs on, where tabs
                        // 4 and 5 merge into one type 11 row. Example: 8 tabs give tabs 0 to 3 as
                        // type 10, tabs 4 and 5 as one type 11 row, then tabs 6 and 7 as type 10,
                        // 7 rows in all; 5 tabs give 5 rows of type 10.
                        if (picBean != null && picBean.getPicTab618() != null && picBean.getPicTab618().size() > 0) {
                            int count = picBean.getPicTab618().size();
                            if (count > 3) {
                                for (int i = 0; i < 4; i++) {
                                    itemList.add(new MallV2Bean().setTab618(10, picBean.getPicTab618().get(i)));
                                }
                                if (count > 5) {
                                    Tab618 tab618 = picBean.getPicTab618().get(4);
                                    // Tab 5's image and link are stored on tab 4 as its right
                                    // half; the click handler reads the link back through
                                    // getRightRedirectUrl.
                                    tab618.setRightData(picBean.getPicTab618().get(5).getImage(), picBean.getPicTab618().get(5).getRedirectUrl());
                                    itemList.add(new MallV2Bean().setTab618(11, tab618));//两张合并为1一行
                                    if (count > 6) {//还有剩余的数据
                                        for (int i = 6; i < count; i++) {
                                            itemList.add(new MallV2Bean().setTab618(10, picBean.getPicTab618().get(i)));
                                        }
                                    }
                                } else if (count == 5) {
                                    itemList.add(new MallV2Bean().setTab618(10, picBean.getPicTab618().get(4)));
                                }
                            } else {
                                for (int i = 0; i < count; i++) {
                                    itemList.add(new MallV2Bean().setTab618(10, picBean.getPicTab618().get(i)));
                                }
                            }
                        }
                        // Installs the head rows, then lifts the touch block that onRefresh set.
                        recommendAdapter.setNewData(itemList);
                        touchBlocked = false;
                    } else {
                        // No banner result yet; check again in 80 ms.
                        handler.sendEmptyMessageDelayed(14, 80);
                    }
                    break;
            }
        }
    };

    /**
     * Stores type and id in the arguments; the shown code of this class never reads them back.
     */
    public static HomeRecommendFragment newInstance(String type, String id) {
        HomeRecommendFragment fragment = new HomeRecommendFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        setPageName("mall_home");
        WhApplication.prepageName = getPageName();
        updateTrackingFlag(true);

        View view = inflater.inflate(R.layout.fragment_order, null);

        initView(view);
        initListeners();

        // Registered here and unregistered in onDestroy.
        RxBus.get().register(this);
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setReloadListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                HomeRecommendFragment.this.onRefresh();
            }
        });
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        // The adapter starts empty; every row reaches it through the handler.
        recommendAdapter = new MallV2Adapter(null);
        recommendAdapter.setTrackPage(getPageName());
        recommendAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setAdapter(recommendAdapter);
        recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
        recommendPresenter = new MainPresenter(this);
        mallV2Presenter = new MallPresenter(this);
        // Called last, so the adapter and both presenters exist when the posted refresh runs.
        onRefresh();
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        // Consumes every touch while touchBlocked is set, so the list can't be scrolled or tapped
        // between onRefresh and message 14 filling it.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return touchBlocked ? true : false;
            }
        });
        // Passes scroll offsets and scroll state on to scrollHelper when one is set.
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

        recommendAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Both single-image views use the tab's own link, and the right half of a merged
                // row uses its right link; clicks on other child views leave the link empty, so
                // nothing opens.
                AppProtocolRouter router = new AppProtocolRouter(activity);
                Intent intent = null;
                String redirectUrl = "";
                switch (view.getId()) {
                    case R.id.ivItemMall618:
                        redirectUrl = recommendAdapter.getItem(position).getTab618().getRedirectUrl();
                        break;
                    case R.id.ivMall6185:
                        redirectUrl = recommendAdapter.getItem(position).getTab618().getRedirectUrl();
                        break;
                    case R.id.ivMall6186:
                        redirectUrl = recommendAdapter.getItem(position).getTab618().getRightRedirectUrl();
                        break;
                }
                // The app router is tried first; when it returns no intent, only http or https
                // links open, in H5DetailsActivity with the common parameters appended, and other
                // links are ignored.
                if (ValidationUtils.isNotNullOrPlaceholder(redirectUrl)) {
                    //应用内跳转
                    intent = router.getIntentFromString(redirectUrl);
                    if (intent == null) {
                        //内置
                        if (redirectUrl.startsWith("http://") || redirectUrl.startsWith("https://")) {
                            Intent intentH5 = new Intent(activity, H5DetailsActivity.class);
                            intentH5.putExtra("topTitle", "").putExtra("h5Url", AppSettingsHelper.appendCommonParams(redirectUrl));
                            activity.startActivity(intentH5);
                        }
                    } else {
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // All steps run inside a Runnable posted to the main thread. The gates reset and the head
        // rows clear before the three loads start, so rows from an earlier load don't mix with new
        // ones.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                channelLoaded = false;
                bannerLoaded = false;
                itemList.clear();
                touchBlocked = true;
                refreshLayout.setRefreshing(true);
                recommendPresenter.loadAppConfig();//配置信息刷新
                mallV2Presenter.loadChannelOthers();
                recommendAdapter.isUseEmpty(false);
                // Stays false until setHomeGrid re-arms it, so no "add" request can start during a
                // refresh.
                loadingMore = false;
                mallV2Presenter.loadHomeGrid("all");//猜你喜欢列表
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
        // Drops pending 13 and 14 messages so their polling stops touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        if (recommendAdapter != null) {
            recommendAdapter.stopBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recommendAdapter != null) {
            // Banner auto-play resumes only while pageVisible is set; onPause pauses it in any
            // case.
            if (pageVisible) {
                recommendAdapter.resumeBanner();
            } else {
                recommendAdapter.pauseBanner();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recommendAdapter != null) {
            recommendAdapter.pauseBanner();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            WhApplication.setPrepageName(getPageName());
        }
    }

    @Override
    public void setPromotion(MallPromotionBean mallAutoBean, MallPromotionBean manual) {
    }

    @Override
    public void showData(Object o) {

    }

    /**
     * touchBlocked is set in onRefresh, cleared when message 14 installs the head rows, and read
     * by the touch listener.
     */
    private boolean touchBlocked = false;
    private boolean pageVisible = true;

    @Override
    public void setAutoList(ArrayList<MallAutoBean> mallAutoList) {
    }

    @Override
    public void setManualList(ArrayList<MallManualBean> mallManualList) {
    }

    @Override
    public void setHomeGrid(int totalCount, ArrayList<HomeGridBean> beanList, String type) {
        // Serves both refresh and paging results; loadingMore is re-armed whether or not the page
        // has products.
        refreshLayout.setRefreshing(false);
        recommendBeans.clear();
        recommendAdapter.loadMoreComplete();
        loadingMore = true;
        this.totalCount = totalCount;
        if (beanList != null && beanList.size() > 0) {
            if ("all".equals(type)) {
                //刷新，删除数据
                gridItems.clear();
                gridItems.addAll(beanList);
            } else {
                //更多，添加数据
                gridItems.addAll(beanList);
            }
            // Each product gets item type 2, then the page is wrapped in one MallV2Bean tagged
            // with the request type, which message 13 checks.
            int count = beanList.size();
            for (int i = 0; i < count; i++) {
                beanList.get(i).setItemType(2);
            }
            recommendBeans.add(new MallV2Bean().setRecommendList(beanList).setDataType(type));
            // Non-empty pages are handed on here. An empty "all" page is handed on below.
            handler.sendEmptyMessageDelayed(13, 80);
        } else {
            // An empty later page just ends loading. An empty refresh clears gridItems and posts
            // 13, which finds recommendBeans empty and shows the empty default only if the adapter
            // holds nothing.
            if ("add".equals(type)) {
                recommendAdapter.loadMoreEnd();
            } else if ("all".equals(type)) {
                gridItems.clear();
                handler.sendEmptyMessageDelayed(13, 80);
            }
        }
    }

    @Override
    public void update(int flag, String buttonLink, String tip) {
    }

    @Override
    public void checkAddress(String regionPath) {
    }

    @Override
    public void setGiftInfo(GiftBean giftBean) {
    }

    @Override
    public void setNotice(NoticeBean noticeBean) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // old is true only when visibility actually changes. Only then, and only while resumed,
        // does becoming visible record the resume time and becoming hidden run tryLoadData and
        // record the page name.
        boolean old = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && old) {
            if (getUserVisibleHint()) {
                recordResumeTime();
            } else {
                tryLoadData();
                WhApplication.setPrepageName(getPageName());
                LogUtil.info("xmmslll=" + getPageName() + "隐藏");
            }
        }
    }

    @Override
    public void setBanner(JSONArray banners) {
        // Keeps at most the first 8 banners as one row; for example, 12 banners give one row of 8.
        // bannerLoaded is set even with no banners, so an empty result never holds message 14
        // back.
        if (banners != null && banners.length() > 0) {
            MallV2Bean item = new MallV2Bean();
            List<JSONObject> bannerArray = new ArrayList<>();
            int count = banners.length();
            if (count > 8) {
                count = 8;
            }
            for (int i = 0; i < count; i++) {
                bannerArray.add(banners.optJSONObject(i));
            }
            item.setBanner(bannerArray);
            itemList.add(item);
        }
        bannerLoaded = true;
    }

    @Override
    public void setChannelOther(ChannelOtherBean channelOtherBean) {
        // Any earlier channelBean is replaced, so message 14 uses only the latest response.
        if (channelOtherBean != null) {
            channelBean = new MallV2Bean();
            channelBean.setChannelOtherBean(channelOtherBean);
            handler.sendEmptyMessageDelayed(14, 80);
        } else {
            // With no channel data there are no channel rows to add, so message 14 only hands
            // over the banner rows and then releases message 13.
            channelBean = null;
            handler.sendEmptyMessageDelayed(14, 80);
        }
    }
}
