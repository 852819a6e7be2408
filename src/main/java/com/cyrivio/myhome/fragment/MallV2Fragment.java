/*
 * Builds the mall home screen as a RecyclerView whose rows come from several asynchronous
 * presenter callbacks. onRefresh resets a set of readiness flags and fires every request. The
 * Handler re-posts its messages every 80 ms until the earlier sections are in place, so rows land
 * in allItems in a fixed order: banner, channel block, automatic modules, managed modules, then
 * the recommendation grid. A guide row of item type 6 sits at index 2 and is kept in step with bus
 * events, the login receiver, unshared-order results and SharedPreferences switches. Touch on the
 * list is blocked from the start of a refresh until the managed modules are shown.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.MainActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.GiftBean;
import com.cyrivio.myhome.bean.HomepageBean;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.callback.CheckedChangeListener;
import com.cyrivio.myhome.event.EventListActivity;
import com.cyrivio.myhome.life.WriteEvaluationActivity;
import com.cyrivio.myhome.life.bean.UnShareOrderBean;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.MallCategoryActivity;
import com.cyrivio.myhome.mall.SearchProductActivity;
import com.cyrivio.myhome.mall.ShowListActivity;
import com.cyrivio.myhome.mall.adapter.MallHomeAdapter;
import com.cyrivio.myhome.mall.bean.AnnounceBean;
import com.cyrivio.myhome.mall.bean.ChannelOtherBean;
import com.cyrivio.myhome.mall.bean.GiftShowListBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallAutoBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.mall.bean.MallManualBean;
import com.cyrivio.myhome.mall.bean.MallPromotionBean;
import com.cyrivio.myhome.mall.bean.MallV2Bean;
import com.cyrivio.myhome.mall.presenter.MallPresenter;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.FresherGiftActivity;
import com.cyrivio.myhome.me.FriendInviteActivity;
import com.cyrivio.myhome.me.MyCodeActivity;
import com.cyrivio.myhome.presenter.HomePresenter;
import com.cyrivio.myhome.presenter.MainPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.shop.bean.ShopBasicBean;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.shop.presenter.ShopDetailPresenter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SelectionState;
import com.cyrivio.myhome.util.common.SettingsUtil;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import permissions.dispatcher.PermissionRequest;

/**
 * Implements four ViewCallbacks interfaces so the presenters created in bindViews can all report
 * back into this one fragment; many of those callbacks are left empty because this screen uses
 * only part of each interface.
 */
@Deprecated
@NBSInstrumented
public class MallV2Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ViewCallbacks.AnnounceView, ViewCallbacks.HomepageView, ViewCallbacks.MallChannelView, ViewCallbacks.ConfigView {

    /**
     * Each presenter is built with this fragment as its view callback. channelPresenter exists
     * before requestChannelInfo runs, and the others exist before the runnable posted by onRefresh
     * issues their loads.
     */
    private HomePresenter channelPresenter;
    private MallPresenter mallProductPresenter;
    private MainPresenter eventPresenter;
    private ShopDetailPresenter shopPresenter;
    private View searchView, laneScanView, scanButton, shopLayout, codeButton, coffeeButton, eventButton, noShopLayout;
    /**
     * Built once in onCreateView: camera allowed, no crop, multi-select up to 9 images. It is
     * reused when the show-order path opens the picker with request code 11.
     */
    private com.cyrivio.library.imgsel.d.ImageSelectConfig2 imagePickerConfig;
    private ImageView shopButton;
    private TextView shopNameView, searchHintText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MallHomeAdapter mallAdapter;
    private Activity activity;
    /**
     * Readiness flags for one refresh. bannerReady, shopReady and promotionReady gate the channel
     * block; autoReady means the channel step is done; autoMerged and manualMerged mark that those
     * module lists have been appended to allItems. touchLocked blocks list touches while a refresh
     * is being built.
     */
    private boolean bannerReady, shopReady, autoMerged, autoReady, promotionReady, manualMerged, needShopSwitch, topModuleUpdated, guideDismissed,
            touchLocked = false, firstResume = true;
    /**
     * The show fields hold the single-product order between opening the image picker and
     * onActivityResult. storeId and storeName start with built-in defaults and are replaced by
     * setShopDetail. noticeDesc and noticeUrl are copied into the channel row.
     */
    private String showOrderId, showOptionId, showProductTitle, showStoreId, showProductId, storeId = "2", storeName = "上海白玉兰广场店", noticeDesc, noticeUrl;
    private MallPromotionBean firstPromotion, secondPromotion;
    private CustomDialog permissionDialog;
    /**
     * Holds the unshared-order polling subscription. It is assigned only while null and is never
     * reset in this class, so the poll in showData starts at most once per fragment instance.
     */
    private Disposable intervalDisposable;
    /**
     * Latest unshared order from showData, or null when there is none or the order part is
     * switched off. ensureLoginGuide and scheduleInsertItem attach it to a newly created guide
     * row.
     */
    private UnShareOrderBean.Data unshareOrder;
    /**
     * Registered in onCreateView and unregistered in onDestroy. A login change re-requests channel
     * info and unshared orders; a profile-completion broadcast resumes the show-order action.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_login_change".equals(intent.getAction())) {
                requestChannelInfo();
                mallProductPresenter.loadUnShareOrders();
            } else if ("action_perfect_userinfo".equals(intent.getAction())) {

                // The action resumes only when SelectionState reports 33, the same value
                // startPerfectProfile receives from the show-order branch. findViewById returns
                // the first goShowOrder view in the list, or null when no such row is bound, in
                // which case nothing happens.
                if (SelectionState.isSelected(33)) {
                    AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(boolean checked) {
                            if (checked) {//说明登陆，然后继续分享

                                if (recyclerView == null)
                                    return;
                                if (recyclerView.findViewById(R.id.goShowOrder) == null)
                                    return;
                                recyclerView.findViewById(R.id.goShowOrder).performClick();
                            }
                        }
                    });
                }

            }
        }
    };
    /**
     * allItems is the list handed to the adapter by setNewData and is rebuilt on each refresh from
     * the banner, channel row, autoItems and manualItems. recommendItems holds at most one wrapper
     * row carrying the latest grid page.
     */
    private ArrayList<MallV2Bean> allItems = new ArrayList<>(), autoItems = new ArrayList<>(), manualItems = new ArrayList<>(),
            recommendItems = new ArrayList<>();
    /**
     * Every grid product loaded so far; its size is compared with maxRecommendCount to decide
     * whether load-more fetches another page.
     */
    private ArrayList<HomeGridBean> gridItems = new ArrayList<>();

    /**
     * Row built by setChannelOther and appended to allItems by message 0x0e once banner, shop and
     * promotion data have arrived.
     */
    private MallV2Bean channelItem;
    private ArrayList<ChannelOtherBean.PatternBanner> pattern6Banners, pattern4Banners;
    /**
     * inviteUserCount is compared with each channel response to detect a change, and zero means
     * the invite part is offered. maxRecommendCount is the largest grid total reported so far.
     */
    private int inviteUserCount, invitePrice, maxRecommendCount;
    private String giftPriceText, giftImage;
    private String inviteImage;
    /**
     * Last status received on the feed_top_module bus tag. refreshFeedTopModule adjusts it in
     * place from preferences and invite data and attaches it to the guide row.
     */
    private BusObject.FeedTopModuleStatus feedTopStatus;
    /**
     * Orders the asynchronous results. Each case re-posts itself every 80 ms until the step before
     * it has finished, then performs its own step. onDestroy drops all pending messages, which
     * stops any poll still waiting.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posted by setAutoList when the channel step had not finished. The spinner check
                // runs before the merge, so it sees the state from before this tick; once
                // autoReady is set, the automatic modules are appended after the channel row.
                case 0x0b:

                    if (autoReady && autoMerged) {
                        refreshLayout.setRefreshing(false);
                    }

                    if (autoReady) {//有配置数据
                        autoMerged = true;
                        allItems.addAll(autoItems);
                    } else {
                        handler.sendEmptyMessageDelayed(0x0b, 80);
                    }

                    break;

                case 0x0c://管理模块接口获取回来

                    if (autoReady && autoMerged) {
                        refreshLayout.setRefreshing(false);
                    }
                    if (autoMerged) {//自动模块接口已经拿到，在这里接上

                        manualMerged = true;
                        allItems.addAll(manualItems);
                        // The guide row is inserted into allItems before the list becomes the
                        // adapter's data, so it is present from the first frame whenever the list
                        // has at least two rows.
                        ensureLoginGuide(allItems);
                        mallAdapter.setNewData((List) allItems);
                        if (getActivity() != null)
                            getActivity().sendBroadcast(new Intent("action_update_userinfo"));

                        // Ends the touch block set in onRefresh now that the full list is shown.
                        touchLocked = false;

                    } else {//否则抛出延迟加载
                        handler.sendEmptyMessageDelayed(0x0c, 80);
                    }

                    break;

                // Waits for the managed modules so the grid always follows them, and suppresses
                // the empty view while waiting. A wrapper whose data type is "all" is appended as
                // a new row. Any other type, as used for load-more pages, goes to refreshRecommend
                // with its product list.
                case 0x0d:

                    if (manualMerged) {
                        mallAdapter.isUseEmpty(true);
                        if (recommendItems != null && recommendItems.size() > 0) {
                            if ("all".equals(recommendItems.get(0).getDataType())) {
                                mallAdapter.addData((Collection) recommendItems);
                            } else {
                                mallAdapter.refreshRecommend(recommendItems.get(0).getRecommendList());
                            }
                        } else {
                            LogUtil.info("no recommend list");
                        }
                    } else {
                        mallAdapter.isUseEmpty(false);
                        handler.sendEmptyMessageDelayed(0x0d, 80);
                    }

                    break;

                // Posted by setChannelOther. It needs banner, shop and promotion results because
                // the channel row carries the shop notice and both promotions. Setting autoReady
                // here is what releases the automatic modules waiting in 0x0b.
                case 0x0e:

                    if (autoReady && autoMerged) {
                        refreshLayout.setRefreshing(false);
                    }

                    if (bannerReady && shopReady && promotionReady) {
                        autoReady = true;
                        channelItem.setNoticeDesc(noticeDesc);
                        channelItem.setNoticeUrl(noticeUrl);
                        channelItem.setPromotion(firstPromotion, secondPromotion);
                        allItems.add(channelItem);
                    } else {
                        handler.sendEmptyMessageDelayed(0x0e, 80);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host activity is kept in a field because the receiver, dialogs and intents below use
        // it later. The receiver is registered on this activity and is unregistered from the same
        // one in onDestroy.
        activity = getActivity();
        setPageName("mall_home");
        WhApplication.prepageName = getPageName();
        updateTrackingFlag(true);
        LogUtil.info("onHiddenChangedShopF oncreat");

        // Inflated without a parent, so the layout_ attributes of the XML root are not resolved
        // against a container.
        View view = inflater.inflate(R.layout.fragment_mall_v2, null);
        bindViews(view);
        bindListeners();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_login_change");
        intentFilter.addAction("action_perfect_userinfo");
        activity.registerReceiver(loginReceiver, intentFilter);
        // Registers the @Subscribe methods below (cart count, feed top module, posted dynamic,
        // share invite); they are unregistered in onDestroy.
        RxBus.get().register(this);
        imagePickerConfig = new com.cyrivio.library.imgsel.d.ImageSelectConfig2.ImageSelectConfigBuilder()
                .needCamera(true)
                .needCrop(false)
                .rectCrop(false)
                .cropSize(1, 1, 200, 200)
                .multiSelect(true)
                .maxNum(9)
                .build();

        return view;
    }

    /**
     * Finds the toolbar views, builds the adapter with a shop header row and wires load-more, then
     * creates the presenters and starts the first load. The order matters: the runnable posted by
     * onRefresh uses shopPresenter and mallProductPresenter, and the result callbacks use
     * mallAdapter, so all of them are created before it.
     */
    private void bindViews(View view) {

        searchView = view.findViewById(R.id.layoutSearch);
        searchHintText = (TextView) view.findViewById(R.id.tvSearchText);
        laneScanView = view.findViewById(R.id.ivMallScan);//扫码入口
        shopButton = (ImageView) view.findViewById(R.id.btnMallShop);//切换门店
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshMall);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvMall);

        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        // Starts with no data; rows arrive later through setNewData and addData.
        mallAdapter = new MallHomeAdapter(null);
        mallAdapter.setPageName(getPageName());
        mallAdapter.bindToRecyclerView(recyclerView);
        //----------顶部门店信息----------
        View shopInfoView = LayoutInflater.from(activity).inflate(R.layout.item_mall_shop, null);
        noShopLayout = shopInfoView.findViewById(R.id.layoutMallNone);
        shopNameView = (TextView) shopInfoView.findViewById(R.id.tvMallShopName);//门店名称
        shopLayout = shopInfoView.findViewById(R.id.layoutMallShop);//门店可点击区域
        scanButton = shopInfoView.findViewById(R.id.btnMallShopScan);//扫一扫
        codeButton = shopInfoView.findViewById(R.id.btnMallShopCode);//付款码
        coffeeButton = shopInfoView.findViewById(R.id.btnMallShopCoffee);//到店咖啡
        eventButton = shopInfoView.findViewById(R.id.btnMallShopEvent);//活动列表
        // Shows the default store name until setShopDetail replaces it.
        shopNameView.setText(String.format(ResourceHelper.getString(R.string.title_mall_shop), storeName));
        mallAdapter.setHeaderView(shopInfoView);
        //----------顶部门店信息----------
        recyclerView.setAdapter(mallAdapter);
        recyclerView.setLayoutManager(new WhLinearLayoutManager(activity));
        mallAdapter.setOnLoadMoreListener(new com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetches another page only while some grid items exist and fewer than the
                // reported total are loaded. For example, with 20 loaded of 50 it requests an
                // "add" page, and with 50 of 50 it ends. The end footer stays visible only after
                // the managed modules are shown and more than two grid items exist; otherwise
                // loadMoreEnd gets the gone flag.
                if (mallProductPresenter != null && gridItems.size() > 0 && gridItems.size() < maxRecommendCount) {
                    mallProductPresenter.loadHomeGrid("add");
                } else {
                    if (manualMerged && gridItems.size() > 2) {
                        mallAdapter.loadMoreEnd();
                    } else {
                        mallAdapter.loadMoreEnd(true);
                    }
                }
            }
        }, recyclerView);
        // Channel info is requested as soon as its presenter exists. notifyAction with 4 is the
        // same call requestChannelInfo makes on a login change.
        channelPresenter = new HomePresenter(this);
        requestChannelInfo();
        mallProductPresenter = new MallPresenter(this);
        eventPresenter = new MainPresenter(this);
        shopPresenter = new ShopDetailPresenter(this);
        onRefresh();

        // Fills the search box hint from a hot-search lookup. When ValidationUtils rejects the
        // returned text, the built-in hint is used instead, and nothing is set if the view is
        // gone.
        SocialPresenter socialPresenter = new SocialPresenter(new SocialPresenter.SearchHotCallback() {
            @Override
            public void onSearchHot(String searchHint) {
                if (searchHintText != null) {
                    if (ValidationUtils.isNotNullOrPlaceholder(searchHint)) {
                        searchHintText.setHint(searchHint);
                    } else {
                        searchHintText.setHint(R.string.hint_search_product2);
                    }
                }
            }
        });
        socialPresenter.getSearchHot();
    }

    private void bindListeners() {
        searchView.setOnClickListener(this);
        laneScanView.setOnClickListener(this);
        shopButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        shopNameView.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        coffeeButton.setOnClickListener(this);
        eventButton.setOnClickListener(this);
        // Consumes every touch while touchLocked is set, so the list cannot be scrolled or tapped
        // during a refresh. Returning false otherwise lets the RecyclerView handle the event as
        // usual.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (touchLocked) {
                    return true;
                }
                return false;
            }
        });
        mallAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position) {
                // Adapter data excludes the header, so position indexes getData directly, while
                // getViewByPosition below needs position plus the header count.
                final MallV2Bean item = (MallV2Bean) adapter.getData().get(position);
                if (view.getId() == R.id.goShowOrder) {

                    TextView tvGo = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.goShowOrder);
                    String goStr = tvGo.getText().toString();

                    // The action is chosen by comparing the button's visible label with fixed
                    // strings, so changing the label text changes which branch runs.
                    if ("立即领取".equals(goStr)) {
                        BuryingUploader.recordBurying(getActivity(), 187, "mall_home", "click", null);
                        activity.startActivity(new Intent(activity, FresherGiftActivity.class));

                    } else if ("去完善".equals(goStr)) {

                        BuryingUploader.recordBurying(getActivity(), 186, "mall_home", "click", null);
                        AppSettingsHelper.startPerfectProfile(getActivity(), 0);

                    } else if ("去签到".equals(goStr)) {//签到模块

                        BuryingUploader.recordBurying(getActivity(), 185, "mall_home", "click", null);
                        RxBus.get().post("go_tab_me", new Intent());
                    } else if ("秀体验".equals(goStr)) {

                        // Checks profile completion first. With exactly one product, the order
                        // details are stored in fields and the image picker opens with request
                        // code 11, continuing in onActivityResult; with any other count the list
                        // screen opens instead. Without completion the profile screen opens with
                        // 33, which the login receiver uses to resume. goMainFeed is posted in
                        // both cases.
                        AppSettingsHelper.checkPerfectProfile(new CheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(boolean checked) {

                                if (checked) {
                                    UnShareOrderBean.Data dataBean = item.getShowOrderData();

                                    if (dataBean.getProducts().size() == 1) {
                                        showOrderId = dataBean.getOrder_id() + "";
                                        showOptionId = dataBean.getProducts().get(0).getOption_id() + "";
                                        showProductId = dataBean.getProducts().get(0).getProduct_id() + "";
                                        showProductTitle = dataBean.getProducts().get(0).getTitle();
                                        showStoreId = dataBean.getStore_id();
                                        com.cyrivio.library.imgsel.ImgSel.getInstance().openList(MallV2Fragment.this, imagePickerConfig, 11);
                                    } else {
                                        startActivity(new Intent(getActivity(), ShowListActivity.class)
                                                .putExtra("order_id", dataBean.getOrder_id() + "")
                                                .putExtra("from", "orderdetail")
                                                .putExtra("from_mall", true)
                                        );
                                    }
                                    BuryingUploader.recordBurying(getActivity(), 195, "mall_home", "click", null);
                                } else {
                                    AppSettingsHelper.startPerfectProfile(getActivity(), 33);
                                }
                                goMainFeed();
                            }
                        });
                    } else if ("去邀请".equals(goStr)) {
                        startActivity(new Intent(getActivity(), FriendInviteActivity.class));
                    }

                } else if (view.getId() == R.id.ivCloseJoyful) {

                    // Closing reads the same label to learn which guide part was dismissed. It
                    // writes that part's preference switch to false so refreshFeedTopModule keeps
                    // it hidden later, and it updates the guide bean in place.
                    TextView tvGo = (TextView) adapter.getViewByPosition(position + adapter.getHeaderLayoutCount(), R.id.goShowOrder);
                    String goStr = tvGo.getText().toString();
                    BuryingExtraBean buryingExtraBean = new BuryingExtraBean();
                    int pos = 0;
                    int tempPos = 0;
                    MallV2Bean joyfulBean = null;

                    // Finds the first type-6 guide row. When none exists, pos ends at the last
                    // index visited, for example 4 in a five-row list, because tempPos is updated
                    // on every pass.
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        MallV2Bean bean = (MallV2Bean) adapter.getItem(i);

                        if (bean.getItemType() == 6) {
                            joyfulBean = bean;
                            pos = i;
                            break;
                        }
                        tempPos = i;
                    }
                    if (joyfulBean == null) {
                        pos = tempPos;
                    }

                    if ("去完善".equals(goStr)) {

                        buryingExtraBean.setGuide_id("2");

                        SpUtils2.saveValue(getActivity(), "is_open_feeds_perfect", false);

                        if (joyfulBean != null) {
                            joyfulBean.getFeedTopModuleStatus().setPerfectUserInfo(true);
                            adapter.setData(pos, joyfulBean);
                        }
                    } else if ("去签到".equals(goStr)) {

                        buryingExtraBean.setGuide_id("1");

                        SpUtils2.saveValue(getActivity(), "is_open_feeds_sign", false);

                        if (joyfulBean != null) {
                            joyfulBean.getFeedTopModuleStatus().setSingIn(true);
                            adapter.setData(pos, joyfulBean);
                        }
                    } else if ("秀体验".equals(goStr)) {//关闭秀体验

                        buryingExtraBean.setGuide_id("4");
                        SpUtils2.saveValue(getActivity(), "is_open_feeds_joyful", false);

                        if (joyfulBean != null) {
                            joyfulBean.setShowOrderData(null);
                            adapter.setData(pos, joyfulBean);
                        }

                    } else if ("去邀请".equals(goStr)) {

                        buryingExtraBean.setGuide_id("5");
                        SpUtils2.saveValue(getActivity(), "is_open_feeds_invite", false);

                        if (joyfulBean != null) {
                            joyfulBean.getFeedTopModuleStatus().setInviteFriends(false);
                            adapter.setData(pos, joyfulBean);
                        }

                    }

                    // Removes the guide row only if nothing is left in it after the update above;
                    // see removeGuideItem.
                    removeGuideItem(joyfulBean, pos);

                    BuryingUploader.recordBurying(getActivity(), 188, "mall_home", "click", buryingExtraBean);
                    guideDismissed = true;
                }
            }
        });
    }

    /**
     * For logged-in users, drops the row at pos when it has no order to show and either has no
     * status or has both the sign-in and profile parts done. The invite flag is not considered
     * here, and logged-out users keep the row.
     */
    private void removeGuideItem(MallV2Bean bean, int pos) {
        if (AppSettingsHelper.isLoggedIn()) {
            if (bean.getShowOrderData() == null && (bean.getFeedTopModuleStatus() == null
                    || (bean.getFeedTopModuleStatus().isSingIn() && bean.getFeedTopModuleStatus().isPerfectUserInfo()))) {
                if (mallAdapter != null && mallAdapter.getData() != null && mallAdapter.getData().size() > 0) {
                    mallAdapter.remove(pos);
                }
            }
        }
    }

    /**
     * Asks other subscribers on the go_main_feed tag to switch to the feed; this class itself does
     * not subscribe to that tag.
     */
    private void goMainFeed() {
        RxBus.get().post("go_main_feed", new Intent());
    }

    @Override
    public void onRefresh() {

        // Work runs in a posted runnable, so setRefreshing applies after the SwipeRefreshLayout is
        // attached, including for the first call made from bindViews inside onCreateView.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {

                // Each flag is cleared before its request is issued, so a true value left from the
                // previous refresh cannot release the ordering handler early. allItems is emptied,
                // but the adapter keeps showing the old rows until setNewData.
                shopReady = false;
                shopPresenter.loadShopDetail(storeId, AppSettingsHelper.getLatitude() + "", AppSettingsHelper.getLongitude() + "");
                promotionReady = false;
                mallProductPresenter.loadPromotions();
                bannerReady = false;
                autoReady = false;
                autoMerged = false;
                manualMerged = false;
                allItems.clear();

                // Blocks list touches until setManualList or message 0x0c hands the rebuilt list
                // to the adapter.
                touchLocked = true;
                refreshLayout.setRefreshing(true);
                eventPresenter.loadGiftInfo();
                mallProductPresenter.loadChannelOthers();
                // Hides the empty view while data is still loading; message 0x0d turns it back on.
                mallAdapter.isUseEmpty(false);
                mallProductPresenter.loadAutoModules();//自动模块接口
                mallProductPresenter.loadManualModules();//管理模块接口
                mallProductPresenter.loadUnShareOrders();//秀体验
                mallProductPresenter.loadHomeGrid("all");
            }
        });


    }

    @Override
    public void onClick(View v) {

        // Brackets the click with the tracing agent's enter and exit calls. Every case ends with
        // break, so the exit call runs after any handled id.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.layoutSearch:
                BuryingUploader.recordBurying(getContext(), 66, "mall_list", "click", null);
                activity.startActivity(new Intent(activity, SearchProductActivity.class));
                break;

            case R.id.ivMallScan:
                MallV2FragmentCameraPermission.requestCameraPermission(this);
                break;

            case R.id.btnMallMenu://菜单按钮

                activity.startActivity(new Intent(activity, MallCategoryActivity.class));
                BuryingUploader.recordBurying(getActivity(), 178, getPageName(), "click", null);
                break;
            case R.id.btnMallShop:
                // Toggles between the store info and the no-store layout by checking which one is
                // visible now.
                if (noShopLayout.getVisibility() == View.VISIBLE) {
                    showShopInfo();
                } else {
                    hideShopInfo();
                }
                break;

            case R.id.btnMallCart:
                BuryingUploader.recordBurying(getContext(), 35, "mall_list", "click", null);
                Intent intent = new Intent(activity, CartActivity.class);
                activity.startActivityForResult(intent, 1);
                break;

            case R.id.tvMallShopName:
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).goLifeShop();
                }

                break;

            case R.id.btnMallShopScan:
                MallV2FragmentCameraPermission.requestCameraPermission(this);
                break;

            case R.id.btnMallShopCode:

                // The payment code needs login; otherwise the default splash and login flow
                // starts.
                if (AppSettingsHelper.isLoggedIn()) {
                    activity.startActivity(new Intent(activity, MyCodeActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(activity);

                }
                break;

            case R.id.btnMallShopCoffee:
                // Passes the current store id and name, which are still the defaults if
                // setShopDetail has not run yet.
                startActivity(new Intent(activity, ShopFoodListActivity.class).putExtra("store_id", storeId).putExtra("contact_name", storeName));
                break;

            case R.id.btnMallShopEvent:
                startActivity(new Intent(getActivity(), EventListActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();

    }

    /**
     * Returns quietly while channelPresenter is still null.
     */
    public void requestChannelInfo() {
        if (channelPresenter == null) {
            return;
        }
        channelPresenter.notifyAction(4, new String[]{""});
    }

    /**
     * Package-private so a class in the same package can call it. It opens the lane scanner with
     * request code 19, which onActivityResult in this class does not act on.
     */
    void openLaneScan() {
        startActivityForResult(new Intent(activity, LaneScanActivity.class), 19);
    }

    /**
     * Continues a pending permission request right away, without showing a rationale.
     */
    void onPermissionAction(PermissionRequest request) {
        request.proceed();
    }

    void showCameraDenied() {
        CommonViewHelper.showToastIfValid("照相机权限已拒绝");
    }

    /**
     * Builds the dialog once and reuses it on later denials. The positive button opens the app's
     * system settings; the negative one only dismisses.
     */
    void showCameraPermissionDialog() {

        if (permissionDialog == null) {
            permissionDialog = new CustomDialog.Builder(activity)
                    .setMessageRes(R.string.permission_camera_title2)
                    .setTipRes(R.string.permission_camera_desc2)
                    .setPositiveButton(R.string.permission_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingsUtil.openAppSettings(activity);
                        }
                    })
                    .setNegativeButton(R.string.permission_not_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            permissionDialog.dismiss();
                        }
                    })
                    .create(false);
        }

        permissionDialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to MallV2FragmentCameraPermission after the
        // base class has seen them.
        MallV2FragmentCameraPermission.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreateView's registrations on the same activity and bus, and drops every
        // pending handler message so no 80 ms poll runs after the fragment is gone.
        activity.unregisterReceiver(loginReceiver);
        RxBus.get().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (mallAdapter != null)
            mallAdapter.releaseBanner();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reports the page start to analytics, paired with onPageEnd in onPause.
        com.umeng.analytics.MobclickAgent.onPageStart("商城");
        if (mallAdapter != null) {
            // Starts the banner while firstResume is set and pauses it otherwise; onPause always
            // pauses it.
            if (firstResume) {
                mallAdapter.startBanner();
            } else {
                mallAdapter.pauseBanner();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        com.umeng.analytics.MobclickAgent.onPageEnd("商城");
        if (mallAdapter != null) {
            mallAdapter.pauseBanner();
            LogUtil.info("MallV2Fragment", "onPause");
        }
    }

    /**
     * Receives cart counts from the bus on the main thread and forwards them to setMessage, which
     * is empty here.
     */
    @Subscribe(tags = @Tag("update_cart_count"), thread = EventThread.MAIN_THREAD)
    public void updateCartCount(Integer cartCount) {
        setMessage(cartCount);
    }

    @Override
    public void setMessage(int count) {
    }

    @Override
    public void setContent(int currentItem, ArrayList<HomeGridBean> list, String addOremove) {
    }

    @Override
    public void checkAddress(String orderCount) {
    }

    /**
     * Wraps each automatic module that has data, and type "2" modules get a bottom line. The
     * pattern-6 row (type 9) goes to index 1 when at least two modules exist, else to the end; the
     * pattern-4 row (type 8) always goes to the end. With modules A, B, C and both patterns the
     * list is A, P6, B, C, P4.
     */
    @Override
    public void setAutoList(ArrayList<MallAutoBean> list) {
        autoItems.clear();
        if (list != null && list.size() > 0) {
            for (MallAutoBean bean : list) {

                if (bean.getData() != null && bean.getData().size() > 0) {
                    if ("2".equals(bean.getType())) {
                        bean.setShowBottomLine(true);
                    }
                    autoItems.add(new MallV2Bean().setMallAutoBean(bean));
                }
            }
        }
        if (pattern6Banners != null && pattern6Banners.size() > 0) {
            if (autoItems.size() > 1) {
                autoItems.add(1, new MallV2Bean().setPatternList(pattern6Banners, 9));
            } else {
                autoItems.add(new MallV2Bean().setPatternList(pattern6Banners, 9));
            }
        }
        if (pattern4Banners != null && pattern4Banners.size() > 0) {
            autoItems.add(new MallV2Bean().setPatternList(pattern4Banners, 8));

        }
        // Merges now if the channel step is done; otherwise message 0x0b retries the merge.
        if (autoReady) {//如果数据回调了
            allItems.addAll(autoItems);
            autoMerged = true;
        } else {
            handler.sendEmptyMessageDelayed(0x0b, 80);
        }

        if (autoReady && autoMerged) {
            refreshLayout.setRefreshing(false);
        }
    }

    //管理模块
    @Override
    public void setManualList(ArrayList<MallManualBean> manualList) {

        // Type "1" modules that have products become template rows (type 4) when they carry an
        // image and free rows (type 3) otherwise. Type "2" link modules become type-4 rows only
        // when a link image exists. Modules of other types, or without content, are dropped.
        manualItems.clear();
        if (manualList != null && manualList.size() > 0) {

            if (manualList != null && manualList.size() > 0) {
                for (MallManualBean bean : manualList) {
                    if ("1".equals(bean.getType())) { //商品类型

                        if (bean.getData() != null && bean.getData().size() > 0) {
                            if (ValidationUtils.isNotNullOrPlaceholder(bean.getImg())) { //特定模板
                                manualItems.add(new MallV2Bean().setItemType(4).setMallManualBean(bean));
                            } else { //自由模板
                                manualItems.add(new MallV2Bean().setItemType(3).setMallManualBean(bean));
                            }
                        }
                    } else if ("2".equals(bean.getType())) {//外链模式
                        if (ValidationUtils.isNotNullOrPlaceholder(bean.getLinkImg())) {
                            manualItems.add(new MallV2Bean().setItemType(4).setMallManualBean(bean));
                        }
                    }

                }

                // The first row shows a divider, and any row directly followed by a type-4 row
                // loses its bottom line. For rows of types 3, 4, 3 only the first row's line is
                // hidden.
                int dataSize = manualItems.size();
                if (dataSize > 0) {
                    manualItems.get(0).getMallManualBean().setShowDivider(true);
                }

                if (dataSize > 1) {
                    for (int i = 0; i < dataSize - 1; i++) {
                        if (manualItems.get(i + 1).getItemType() == 4) {
                            manualItems.get(i).getMallManualBean().setShowBottomLine(false);
                        }
                    }
                }

            }

        }

        // Needs the automatic modules already merged so the managed modules come after them;
        // otherwise message 0x0c retries every 80 ms.
        if (autoMerged) {//如果自动模块接口已经拿到了

            manualMerged = true;
            allItems.addAll(manualItems);
            ensureLoginGuide(allItems);
            mallAdapter.setNewData((List) allItems);
            if (getActivity() != null)
                getActivity().sendBroadcast(new Intent("action_update_userinfo"));
            touchLocked = false;

        } else {//否则抛出延迟加载
            handler.sendEmptyMessageDelayed(0x0c, 80);

        }

        if (autoReady && autoMerged) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setHomeGrid(int total, ArrayList<HomeGridBean> data, String actionFlag) {
        recommendItems.clear();

        // Called with "all" for the first page and "add" for later pages. maxRecommendCount keeps
        // the largest total seen, so a smaller total in a later response does not lower it.
        mallAdapter.loadMoreComplete();

        if (total > maxRecommendCount) {
            maxRecommendCount = total;
        }

        if (data != null && data.size() > 0) {

            // "all" replaces the tracked products and "add" appends. For example, 10 products
            // followed by an add page of 10 leaves 20, which load-more then compares with the
            // total.
            if ("all".equals(actionFlag)) {
                gridItems.clear();
                gridItems.addAll(data);
            } else {
                gridItems.addAll(data);
            }

            // Each product is marked item type 2 before being wrapped in the single recommend row;
            // message 0x0d then waits for the managed modules before showing it.
            for (int i = 0, size = data.size(); i < size; i++) {
                data.get(i).setItemType(2);
            }
            recommendItems.add(new MallV2Bean().setRecommendList(data).setDataType(actionFlag));
            handler.sendEmptyMessageDelayed(0x0d, 80);


        } else {//商品列表没有后续的数据
            // An empty "add" page closes load-more; an empty "all" page leaves the tracked
            // products as they were.
            if ("add".equals(actionFlag)) {
                mallAdapter.loadMoreEnd();
            }
        }

    }

    @Override
    public void setGiftInfo(GiftBean bean) {

    }

    @Override
    public void setHeader(ArrayList<String> allUrl) {

    }

    @Override
    public void setBanner(JSONArray jsonArray) {
        // Keeps at most 8 banner entries, so for 12 entries only indexes 0 to 7 are used. The row
        // is appended to allItems directly, and bannerReady is set even for a null or empty array
        // so the channel step in 0x0e can still proceed.
        if (jsonArray != null && jsonArray.length() > 0) {
            MallV2Bean bean = new MallV2Bean();
            List<JSONObject> bannerData = new ArrayList<>();
            int dataSize = jsonArray.length();
            if (dataSize > 8) {
                dataSize = 8;
            }
            for (int i = 0; i < dataSize; i++) {
                bannerData.add(jsonArray.optJSONObject(i));
            }
            bean.setBanner(bannerData);
            allItems.add(bean);
        }
        bannerReady = true;

        if (autoReady && autoMerged) {
            refreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void setNotice(NoticeBean noticeBean) {

    }

    @Override
    public void setBroadcast(ArrayList<AnnounceBean> list) {

    }

    @Override
    public void setShowList(ArrayList<GiftShowListBean> list) {
    }

    @Override
    public void update(int index, String tabName, String templateType) {

    }

    @Override
    public void showData(Object data) {
        // Receives the unshared-order result. It returns early when the fragment is detached, when
        // data is null, or when the joyful switch in preferences is off, clearing unshareOrder in
        // the last two cases.
        final UnShareOrderBean.Data dataBean = (UnShareOrderBean.Data) data;
        unshareOrder = dataBean;
        if (getActivity() == null) {
            return;
        }
        if (data == null) {
            unshareOrder = null;
            return;
        }
        Boolean isOpenFeedsJoyful = (Boolean) SpUtils2.getValue(getActivity(), "is_open_feeds_joyful", true);
        if (!isOpenFeedsJoyful) {
            unshareOrder = null;
            return;
        }
        if (data != null)
            unshareOrder = dataBean;

        // Starts one poll of three reloads, at 1.5, 3 and 4.5 seconds. Each reload calls back into
        // showData, and the null check on intervalDisposable keeps those calls from starting new
        // polls.
        int timeCount = 3;//轮询调用次数
        long period = 1500;//间隔时间
        if (intervalDisposable == null) {
            intervalDisposable = Flowable.intervalRange(0, timeCount, period, 1500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @Override
                        public void accept(Long o) throws Exception {
                            LogUtil.info("jdoe-=" + o);
                            mallProductPresenter.loadUnShareOrders();
                        }
                    })
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    }).subscribe();
        }

        if (mallAdapter.getData() == null || mallAdapter.getData().size() == 0)
            return;

        // Logged-out users get a plain guide row at index 2 if none exists yet. When the list has
        // fewer than two rows, scheduleInsertItem retries the insert.
        if (!AppSettingsHelper.isLoggedIn()) {//没有登陆
            MallV2Bean joyfulBan = null;
            for (int i = 0; i < mallAdapter.getData().size(); i++) {
                MallV2Bean bean = (MallV2Bean) mallAdapter.getData().get(i);
                if (bean.getItemType() == 6) {
                    joyfulBan = bean;
                    break;
                }
            }
            if (joyfulBan == null) {
                MallV2Bean Ban = new MallV2Bean();
                Ban.setItemType(6);
                Ban.setMsgUnLoginStr(giftPriceText);
                Ban.setMsgUnLoginImg(giftImage);
                if (mallAdapter.getData() != null && mallAdapter.getData().size() >= 2) {
                    mallAdapter.addData(2, Ban);
                } else {
                    scheduleInsertItem(Ban);
                }
            }
        } else {
            if (data == null) {
                if (mallAdapter.getData() != null && mallAdapter.getData().size() > 0) {
                    for (int i = 0; i < mallAdapter.getData().size(); i++) {
                        MallV2Bean bean = (MallV2Bean) mallAdapter.getData().get(i);
                        if (bean.getItemType() == 6) {
                            bean.setShowOrderData(null);
                            mallAdapter.notifyItemRangeChanged(i + mallAdapter.getHeaderLayoutCount(), 1);
                        }
                    }
                }
            } else {
                // Logged in with an order: an existing guide row receives the order and the
                // current status and is redrawn at its position plus the header count. Otherwise a
                // new row carrying both is inserted at index 2.
                if (mallAdapter.getData() != null && mallAdapter.getData().size() > 0) {

                    int pos = 0;
                    MallV2Bean joyfulBan = null;
                    for (int i = 0; i < mallAdapter.getData().size(); i++) {
                        MallV2Bean bean = (MallV2Bean) mallAdapter.getData().get(i);
                        if (bean.getItemType() == 6) {
                            joyfulBan = bean;
                            pos = i;
                            break;
                        }
                    }
                    if (joyfulBan == null) {
                        MallV2Bean Ban = new MallV2Bean();
                        Ban.setMsgUnLoginStr(giftPriceText);
                        Ban.setMsgUnLoginImg(giftImage);
                        Ban.setItemType(6);
                        Ban.setShowOrderData(dataBean);
                        if (feedTopStatus != null) {
                            Ban.setFeedTopModuleStatus(feedTopStatus);
                        }
                        if (mallAdapter.getData() != null && mallAdapter.getData().size() >= 2) {
                            mallAdapter.addData(2, Ban);
                        } else {
                            scheduleInsertItem(Ban);
                        }
                    } else {
                        joyfulBan.setShowOrderData(dataBean);
                        if (feedTopStatus != null) {
                            joyfulBan.setFeedTopModuleStatus(feedTopStatus);
                        }
                        mallAdapter.notifyItemRangeChanged(pos + mallAdapter.getHeaderLayoutCount(), 1);
                    }
                }


            }
        }
    }

    @Subscribe(tags = {@Tag("feed_top_module")}, thread = EventThread.MAIN_THREAD)
    public void noticeTopModule(BusObject.FeedTopModuleStatus status) {
        // Applies the new status to the guide row, then reloads channel data. topModuleUpdated
        // tells the next setChannelOther not to post 0x0e, so the channel row is not appended to
        // allItems a second time outside a refresh.
        feedTopStatus = status;
        refreshFeedTopModule();
        topModuleUpdated = true;
        mallProductPresenter.loadChannelOthers();
    }

    /**
     * Returns the newly inserted guide bean, or null when it updated or removed an existing row or
     * did nothing.
     */
    private MallV2Bean refreshFeedTopModule() {
        LogUtil.info("xmnsak");
        if (feedTopStatus == null) return null;
        // With no invited users yet, the invite part is offered with its price and image; any
        // invited user hides it.
        if (inviteUserCount == 0) {
            feedTopStatus.setInviteFriends(true);//邀请好友
            feedTopStatus.setInvitePrice(invitePrice);
            feedTopStatus.setInviteImg(inviteImage);
        } else {
            feedTopStatus.setInviteFriends(false);
        }
        // Each switch defaults to true. A closed part (stored false) is forced to its done state,
        // and a closed invite part is hidden, which overrides the invite decision above.
        Boolean isOpenFeedsSign = (Boolean) SpUtils2.getValue(getActivity(), "is_open_feeds_sign", true);
        Boolean isOpenFeedsPerfect = (Boolean) SpUtils2.getValue(getActivity(), "is_open_feeds_perfect", true);
        Boolean isOpenFeedsJoyful = (Boolean) SpUtils2.getValue(getActivity(), "is_open_feeds_joyful", true);
        Boolean isOpenFeedsInvite = (Boolean) SpUtils2.getValue(getActivity(), "is_open_feeds_invite", true);
        if (!isOpenFeedsInvite) {
            feedTopStatus.setInviteFriends(false);
        }

        if (!isOpenFeedsSign) {
            feedTopStatus.setSingIn(true);
        }
        if (!isOpenFeedsPerfect) {
            feedTopStatus.setPerfectUserInfo(true);
        }

        if (mallAdapter == null || mallAdapter.getData() == null || mallAdapter.getData().size() == 0)
            return null;

        int pos = 0;
        boolean hasJoyfuleModule = false;
        MallV2Bean joyfulBan = null;
        for (int i = 0; i < mallAdapter.getData().size(); i++) {
            MallV2Bean bean = (MallV2Bean) mallAdapter.getData().get(i);
            if (bean.getItemType() == 6) {
                hasJoyfuleModule = true;
                pos = i;
                joyfulBan = bean;
                break;
            }
        }

        if (hasJoyfuleModule) {
            joyfulBan.setFeedTopModuleStatus(feedTopStatus);
            // An existing row is removed when nothing is left to show: no order (or orders
            // switched off), sign-in and profile done, and no invite. Otherwise it is redrawn,
            // after dropping its order when orders are switched off.
            if ((!isOpenFeedsJoyful || joyfulBan.getShowOrderData() == null) && feedTopStatus.isSingIn() && feedTopStatus.isPerfectUserInfo() && !feedTopStatus.isInviteFriends()) {
                mallAdapter.remove(pos);
            } else {
                if (!isOpenFeedsJoyful) {
                    joyfulBan.setShowOrderData(null);
                    mallAdapter.notifyItemRangeChanged(pos + mallAdapter.getHeaderLayoutCount(), 1);
                } else {
                    mallAdapter.notifyItemRangeChanged(pos + mallAdapter.getHeaderLayoutCount(), 1);
                }
            }

        } else {
            // When no row exists, a new one is added unless sign-in and profile are both done; the
            // invite flag does not count in this check.
            if (feedTopStatus.isSingIn() && feedTopStatus.isPerfectUserInfo()) {
                return null;
            }
            MallV2Bean Ban = new MallV2Bean();
            Ban.setMsgUnLoginStr(giftPriceText);
            Ban.setMsgUnLoginImg(giftImage);
            Ban.setItemType(6);
            Ban.setFeedTopModuleStatus(feedTopStatus);
            if (mallAdapter.getData() != null && mallAdapter.getData().size() >= 2) {
                mallAdapter.addData(2, Ban);
            } else {
                scheduleInsertItem(Ban);
            }
            return Ban;
        }
        return null;
    }

    /**
     * Edits the list before it reaches the adapter and adds at most one type-6 row. It inserts at
     * index 2 only when the list already has at least two rows; otherwise nothing is added here.
     */
    private void ensureLoginGuide(List<MallV2Bean> items) {
        if (!AppSettingsHelper.isLoggedIn()) {//没有登陆
            MallV2Bean joyfulBan = null;
            for (int i = 0; i < items.size(); i++) {
                MallV2Bean bean = items.get(i);
                if (bean.getItemType() == 6) {
                    joyfulBan = bean;
                    break;
                }
            }
            if (joyfulBan == null) {
                MallV2Bean Ban = new MallV2Bean();
                Ban.setMsgUnLoginStr(giftPriceText);
                Ban.setMsgUnLoginImg(giftImage);
                Ban.setItemType(6);
                if (items.size() >= 2) {
                    items.add(2, Ban);
                }
            }
        } else {
            // Logged-in guide row carrying the current status and, when one exists, the unshared
            // order; it is added only if the list has no type-6 row yet.
            MallV2Bean noramalBan = new MallV2Bean();
            noramalBan.setMsgUnLoginStr(giftPriceText);
            noramalBan.setMsgUnLoginImg(giftImage);
            noramalBan.setItemType(6);
            if (unshareOrder != null) {//登陆了立即分享
                noramalBan.setShowOrderData(unshareOrder);
            }
            noramalBan.setFeedTopModuleStatus(feedTopStatus);
            if (items.size() >= 2) {
                boolean hasItem = false;
                for (MallV2Bean bean : items) {
                    if (bean.getItemType() == 6) {
                        hasItem = true;
                    }
                }
                if (!hasItem) {
                    if (unshareOrder != null) {//登陆了立即分享
                        noramalBan.setShowOrderData(unshareOrder);
                    }
                    items.add(2, noramalBan);
                }
            }
        }
    }

    @Subscribe(tags = {@Tag("send_dynamic_succes_from_main_mall")}, thread = EventThread.MAIN_THREAD)
    public void sendDSuccess(BusObject.MallShow show) {
        // After a post succeeds, clears the status on every guide row and redraws the list, then
        // reloads unshared orders so showData can refill the order part.
        if (mallAdapter.getData() != null && mallAdapter.getData().size() > 0) {
            for (int i = 0; i < mallAdapter.getData().size(); i++) {
                MallV2Bean bean = (MallV2Bean) mallAdapter.getData().get(i);
                if (bean.getItemType() == 6) {
                    bean.setFeedTopModuleStatus(null);
                    mallAdapter.notifyDataSetChanged();
                }
            }
        }
        mallProductPresenter.loadUnShareOrders();
    }

    /**
     * Retries an insert that found fewer than two rows: 10 ticks every 300 ms, the first at 300 ms
     * and the last at 3 s. Each tick inserts at index 2 only if the list has at least two rows and
     * no guide row yet, so once the row is in, later ticks do nothing.
     */
    private void scheduleInsertItem(final MallV2Bean Ban) {

        long timePeriod = 300L;
        int timeCount = 10;
        Flowable.intervalRange(0, timeCount, timePeriod, timePeriod, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long o) throws Exception {
                        LogUtil.info("xsaa-=" + o);
                        if (mallAdapter.getData() != null && mallAdapter.getData().size() >= 2) {
                            boolean hasItem = false;
                            for (Object item : mallAdapter.getData()) {
                                MallV2Bean bean = (MallV2Bean) item;
                                if (bean.getItemType() == 6) {
                                    hasItem = true;
                                }
                            }
                            if (!hasItem) {
                                if (unshareOrder != null) {
                                    Ban.setShowOrderData(unshareOrder);
                                }
                                mallAdapter.addData(2, Ban);

                            }
                        }
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                    }
                })
                .subscribe();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 comes from the image picker opened in the show-order branch, and -1 is
        // Activity.RESULT_OK. The picked images and the stored order fields are forwarded to the
        // evaluation editor.
        if (requestCode == 11 && resultCode == -1 && ValidationUtils.isNotNullOrPlaceholder("" + showOrderId) &&
                ValidationUtils.isNotNullOrPlaceholder(showOptionId) && ValidationUtils.isNotNullOrPlaceholder(showProductTitle)) {

            Intent photoIntent = new Intent(getActivity(), WriteEvaluationActivity.class);
            photoIntent.putExtra("main", "11");
            photoIntent.putExtra("from", "dynamic");
            photoIntent.putExtra("entity_id", "");
            photoIntent.putExtra("entity_type", "");
            photoIntent.putExtra("imagelist", data.getSerializableExtra("result"));
            photoIntent.putExtra("order_id", showOrderId);
            photoIntent.putExtra("product_id", showProductId + "");
            photoIntent.putExtra("option_id", showOptionId);
            photoIntent.putExtra("option_name", showProductTitle);
            photoIntent.putExtra("store_id", showStoreId);
            startActivity(photoIntent);
        }
    }

    @Override
    public void setShopDetail(ShopDetailBean bean) {
        // Updates the store name and id and copies the shop notice for the channel row. shopReady
        // is set even for a null bean, so message 0x0e is not held up by a failed lookup.
        if (bean != null) {
            ShopBasicBean basicBean = bean.getBasic();
            if (basicBean != null && shopNameView != null) {
                storeName = basicBean.getName();
                shopNameView.setText(String.format(ResourceHelper.getString(R.string.title_mall_shop), storeName));
                storeId = bean.getBrickId();
                // When needShopSwitch is set, shows the store info only if the brick id equals the
                // in-store id, and hides it otherwise.
                if (needShopSwitch) {
                    if (storeId.equals(bean.getInStoreId())) {
                        showShopInfo();
                    } else {
                        hideShopInfo();
                    }
                }
            }
            noticeDesc = bean.getNoticeDesc();
            noticeUrl = bean.getNoticeUrl();
        }
        shopReady = true;
    }

    private void hideShopInfo() {
        // Swaps the toolbar icon and shows the no-store layout in place of the name and store
        // area. The visibility changes are skipped if any of the three views is missing, but the
        // icon still changes.
        shopButton.setImageResource(R.drawable.nav_ic_store);
        if (noShopLayout != null && shopNameView != null && shopLayout != null) {
            noShopLayout.setVisibility(View.VISIBLE);
            shopNameView.setVisibility(View.GONE);
            shopLayout.setVisibility(View.GONE);
        }
    }

    private void showShopInfo() {
        shopButton.setImageResource(R.drawable.nav_ic_store_hide);
        if (noShopLayout != null && shopNameView != null && shopLayout != null) {
            noShopLayout.setVisibility(View.GONE);
            shopNameView.setVisibility(View.VISIBLE);
            shopLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPromotion(MallPromotionBean promotionData, MallPromotionBean autoPromotion) {
        // Keeps both promotions only when both are present and clears both otherwise, so the
        // channel row never receives just one.
        if (promotionData != null && autoPromotion != null) {
            firstPromotion = promotionData;
            secondPromotion = autoPromotion;
        } else {
            firstPromotion = null;
            secondPromotion = null;
        }
        promotionReady = true;
    }

    @Subscribe(tags = {@Tag("share_invite")}, thread = EventThread.MAIN_THREAD)
    public void sendDSuccess(String info) {
        // A share_invite event sets the invited count to 1, which makes refreshFeedTopModule hide
        // the invite part.
        inviteUserCount = 1;
        refreshFeedTopModule();
    }

    @Override
    public void setChannelOther(ChannelOtherBean bean) {
        if (bean != null) {//保存请求数据是否成功的结果
            boolean hasInvite = false;
            pattern4Banners = bean.getPattern4();
            pattern6Banners = bean.getPattern6();
            channelItem = new MallV2Bean();
            channelItem.setChannelOtherBean(bean);
            if (topModuleUpdated) {
                topModuleUpdated = false;
            } else {
                handler.sendEmptyMessageDelayed(0x0e, 80);
            }

            if (bean.getOtherData() != null) {
                giftPriceText = bean.getOtherData().getGiftPrice() + "";
                giftImage = bean.getOtherData().getGift_image();
                // hasInvite marks a change in the invited-user count since the previous response.
                // Because the count starts at 0, a first response of 3 sets it.
                if (inviteUserCount != bean.getOtherData().getInvite_user()) {
                    hasInvite = true;
                }
                inviteUserCount = bean.getOtherData().getInvite_user();
                invitePrice = bean.getOtherData().getInvite_price();
                inviteImage = bean.getOtherData().getInvite_img();

                if (mallAdapter != null && mallAdapter.getData() != null && mallAdapter.getData().size() > 0) {
                    mallAdapter.showRegisterGiftText(giftPriceText);
                    mallAdapter.loadJoyfulImage(giftImage);
                }

            }

            // Refreshes the guide when the count changed or is still zero, since zero means the
            // invite part must be shown.
            if (hasInvite || inviteUserCount == 0) {
                refreshFeedTopModule();
            }
        } else {
            // A failed channel load still sets autoReady, so the automatic modules merge without a
            // channel row, and it clears the pattern banners so setAutoList skips them.
            autoReady = true;
            pattern4Banners = null;
            pattern6Banners = null;
        }

        if (autoReady && autoMerged) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void setContentV3(int total, ArrayList<MallChannelsItemEntity> data, String actionFlag) {

    }

    @Override
    public void setLifeContent(int total, ArrayList<HomepageBean> data, String actionFlag) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When hidden, records this page's name as the application's previous page name.
        if (hidden) {
            WhApplication.setPrepageName(getPageName());
            LogUtil.info("onHiddenChangedMallF 隐藏");
        } else {
            LogUtil.info("onHiddenChangedMallF 显示");
        }
    }
}
