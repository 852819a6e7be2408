/*
 * Drives a store detail screen. It shows store info, events, recent views, food items,
 * recommendations and a song queue in one list, plus a bottom bag bar with running totals. The
 * list adapter's own rows are events, and the header and footer views carry every other section.
 * refreshData sends loads to the presenters built in initHeaderAndFooter, and the overridden view
 * callbacks fill the widgets when they are called. storeId is shared with musicPresenter and
 * bagPresenter and must be pushed to both whenever it changes. addBagList and bagFoods mirror the
 * bag locally for ordering and totals.
 */
package com.cyrivio.myhome.fragment;

import com.cyrivio.myhome.mall.SearchProductActivity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.coorchice.library.SuperTextView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.core.ApplicationRuntime;
import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.quariza.view.activity.GoodsSingleDetailActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.MapActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.bean.AddFoodBagBean;
import com.cyrivio.myhome.bean.FoodBean;
import com.cyrivio.myhome.bean.GoodsSingleDetailsBean;
import com.cyrivio.myhome.callback.ItemClickListener;
import com.cyrivio.myhome.decoration.SectionDecoration;
import com.cyrivio.myhome.event.EventActivity;
import com.cyrivio.myhome.event.EventListActivity;
import com.cyrivio.myhome.event.bean.EventBean;
import com.cyrivio.myhome.life.H5DetailsActivity;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.ConfirmOrderActivity;
import com.cyrivio.myhome.mall.ProductAccessRecordsActivity;
import com.cyrivio.myhome.mall.adapter.HomeGridAdapter;
import com.cyrivio.myhome.mall.bean.CartBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.manager.LhGridLayoutManager;
import com.cyrivio.myhome.manager.WhLinearLayoutManager;
import com.cyrivio.myhome.me.IntegralGetIntroduceActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.BookStationActivity;
import com.cyrivio.myhome.shop.ChooseSongActivity;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.shop.ShopImageActivity;
import com.cyrivio.myhome.shop.ShopSelectActivity;
import com.cyrivio.myhome.shop.adapter.EventAdapter;
import com.cyrivio.myhome.shop.adapter.ShopFoodAdapter;
import com.cyrivio.myhome.shop.adapter.SongAdapter;
import com.cyrivio.myhome.shop.bean.AddBagResultBean;
import com.cyrivio.myhome.shop.bean.BagListResultBean;
import com.cyrivio.myhome.shop.bean.MediaResultBean;
import com.cyrivio.myhome.shop.bean.ShopBasicBean;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.shop.presenter.BagPresenter;
import com.cyrivio.myhome.shop.presenter.ShopRemoteLoader;
import com.cyrivio.myhome.shop.presenter.StoreMediaPresenter;
import com.cyrivio.myhome.shop.view.AddWidget;
import com.cyrivio.myhome.shop.view.FoodBriefDialog;
import com.cyrivio.myhome.shop.view.ShoppingBagDialog;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.DensityUtil;
import com.cyrivio.myhome.util.common.GlideImageLoader;
import com.cyrivio.myhome.util.common.ImageUrlUtils;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.PriceFormatter;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SettingsUtil;
import com.cyrivio.myhome.util.burying.BuryingExtraBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.util.rxbus.BusAction;
import com.cyrivio.myhome.util.rxbus.BusObject;
import com.cyrivio.myhome.view.dialog.CenterDialog;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.cyrivio.myhome.view.dialog.ProductSkuDialog;
import com.cyrivio.myhome.view.sku.bean.Sku;

import permissions.dispatcher.PermissionRequest;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements click handling, AMap location updates and three view-callback interfaces, so the
 * presenters that receive this fragment as their view can push results straight into its widgets.
 * The NBS annotation goes with the onClickEventEnter and onClickEventExit calls in onClick.
 */
@NBSInstrumented
public class ShopFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener, ViewCallbacks.ShopMediaView, ViewCallbacks.BagView, ViewCallbacks.StringResultView {

    /**
     * Coordinates of the store on display, taken from the detail response and handed to
     * MapActivity. The user's own position is kept in AppSettingsHelper instead. Both stay 0 until
     * a detail arrives.
     */
    private double latitude;
    private double longitude;
    private String shopName;
    private String addrDetail;
    /**
     * Gallery image URLs of the store. ShopImageActivity opens only when this holds at least one
     * entry.
     */
    private ArrayList<String> imgList;
    private String shareUrl;
    private String shareImg;
    /**
     * One-shot flag set when the bottom bar opens the bag. The next showBagList skips its first
     * refresh block and clears the flag.
     */
    private boolean skipBagRefresh;
    private String noticeDesc;
    private String noticeUrl;
    //域值，头部背景渐变
    private float scrollOffset, scrollThreshold;
    /**
     * Header fade progress: scrollOffset divided by scrollThreshold, recomputed on every scroll
     * event.
     */
    private float scrollRatio;
    /**
     * Coins the selected song costs, set by showCode. It is compared with totalCoins to decide
     * whether booking is allowed. frozenCoins is only displayed.
     */
    private int reservedCoins;
    private long totalCoins;
    private long frozenCoins;
    private CenterDialog songDialog;
    private LayoutInflater inflater;
    private View songDialogView;
    /**
     * Horizontal gap unit for the recommendation grid. It is computed once in initHeaderAndFooter,
     * and zero means it has not been computed yet.
     */
    private int recItemWidth;
    private View rootView, firstAddBagTip;
    private ShopRemoteLoader shopRemoteLoader;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView shopList;
    private TextView nameView, topCartCountView;
    private View topLayout, selectButton, topScanButton, topCartButton, scanButton, cartButton;
    private View inShopLayout, inShopDivider;
    private View eventLayout, eventButton;
    private EventAdapter eventAdapter;
    private View browseLayout, browseButton;
    private HomeGridAdapter browseAdapter;
    private View announceLayout;
    private TextView announceText;
    private ShopFoodAdapter foodAdapter;
    private HomeGridAdapter recAdapter;
    private TextView imgCountView;
    private TextView shopTipView;
    private TextView timeView;
    private TextView locationView;
    private TextView cartCountView, cartCountView2;
    private TextView headerNameView;
    private ImageView shopImage, arrowImage;
    private View scanLayout, cartLayout;
    private RecyclerView browseList, foodList, recList, songList;
    private PopupWindow tipsPopup;
    private CustomDialog cameraPermissionDialog;
    private CustomDialog locationPermissionDialog;
    private AMapLocationClient locationClient;
    private View foodLayout, foodButton;
    private View stationLayout, recButton;
    private View maskView;
    private View songLayout, songListButton;
    private ImageView songImage;
    private TextView stationTimeView;
    private View stationNoneView;
    private CustomDialog confirmDialog;
    private String storeId;
    private SongAdapter songAdapter;
    /**
     * Number of units in the bag, as last computed from bagFoods or read from the first item of
     * the server list.
     */
    private int cartCount;
    private TextView songNameView, singerView, songTipView, bookNowView;
    /**
     * Queue position reported before a song booking, shown in the tips popup.
     */
    private int sequenceIndex;
    private ShoppingBagDialog shoppingBagDialog;
    private View bottomLayout;
    private BagPresenter bagPresenter;
    private TextView bagCountView, moneyView, orderView;
    private View maskLayout, errorView, reloadButton;
    private ImageView loadingImage;
    /**
     * Store state from the detail response. A value of 1 enables ordering, booking and the
     * now-playing display; any other value puts those controls into their rest state.
     */
    private int storeStatus;
    /**
     * Local mirror of bag lines, keyed by option id. syncLocalBag rebuilds it from the server
     * list, addToLocalBag and decreaseLocalBag adjust it, and delBag clears it. onClick builds the
     * settlement list from it, and openShoppingBag fills the bag dialog from it.
     */
    private List<AddFoodBagBean> addBagList = new ArrayList<>();
    /**
     * Media hash of the song awaiting confirmation. showMessage sets it, and the popup's confirm
     * button reads it.
     */
    private String pendingMediaHash;
    private TextView dialogContentView;
    private StoreMediaPresenter musicPresenter;
    private Activity activity;
    private View songTipsView;
    private TextView sequenceInfoView, tipsView;
    private SuperTextView sureButton;
    /**
     * Bag lines used for the bottom bar's price and count totals. showBagList replaces it with the
     * server list, and AddBag and modifyBag merge changes into it.
     */
    private List<FoodBean> bagFoods;

    /**
     * Setup order matters. bindViews creates goodsDialog and finds shopList. initHeaderAndFooter
     * needs those views and creates the adapters and presenters. bindListeners then attaches to
     * all of them. The login receiver and RxBus registration made here are undone in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        LogUtil.info("onHiddenChangedShopF oncreat");
        setPageName("shop_detail");
        loadDataIfReady(true);
        View view = inflater.inflate(R.layout.fragment_shop, null);
        rootView = view;
        bindViews(view);
        initHeaderAndFooter();
        bindListeners();
        initLocation();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("action_login_change");
        // Listens for the login-change action so the cart count and songs are reloaded for the new
        // user state.
        activity.registerReceiver(loginReceiver, mIntentFilter);
        RxBus.get().register(this);
        return view;
    }

    private void bindViews(View view) {
        firstAddBagTip = view.findViewById(R.id.firstShowAddBagView);
        refreshLayout = view.findViewById(R.id.refreshShop);
        topLayout = view.findViewById(R.id.layoutShopTop);
        nameView = view.findViewById(R.id.tvShopTopName);
        maskView = view.findViewById(R.id.mLayerView);
        topScanButton = view.findViewById(R.id.btnShopTopScan);
        topCartButton = view.findViewById(R.id.btnShopTopCart);
        topCartCountView = view.findViewById(R.id.tvShopCartTopCount);
        shopList = view.findViewById(R.id.rvShop);
        bottomLayout = view.findViewById(R.id.layoutShopBottom);
        bagCountView = view.findViewById(R.id.tvShopBagCount);
        moneyView = view.findViewById(R.id.tvMoney);
        arrowImage = view.findViewById(R.id.ivArrow);
        orderView = view.findViewById(R.id.tvOrder);
        shoppingBagDialog = view.findViewById(R.id.shoppingBag);
        // The bag dialog and the song tips popup use the same overlay view, maskView.
        shoppingBagDialog.setmLayerView(maskView);
        shoppingBagDialog.setPageName("shop_detail");
        // Created here, before bindListeners attaches the cart and SKU callbacks to it.
        goodsDialog = new FoodBriefDialog(getActivity());
        view.findViewById(R.id.clickOpenBottom).setOnClickListener(this);
        view.findViewById(R.id.btnShopBag).setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        songDialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_choose_song_dialog, null);
        dialogContentView = songDialogView.findViewById(R.id.tvDialogContent);
        songDialogView.findViewById(R.id.spTvSure).setOnClickListener(this);
        // Result dialog reused by showOutcome for every successful booking. Its spTvSure button
        // dismisses it through onClick.
        songDialog = new CenterDialog.Builder(getActivity()).setHeight(250, false).setWidth(250).setContentView2(songDialogView).setThemeResId(R.style.PayDialog).setCancelOutside(true).build();
        maskLayout = view.findViewById(R.id.layoutMask);
        errorView = view.findViewById(R.id.errorView);
        reloadButton = view.findViewById(R.id.reload);
        loadingImage = view.findViewById(R.id.ivLoading);
    }

    private void initHeaderAndFooter() {
        refreshLayout.setColorSchemeColors(ResourceHelper.getColor(R.color.color_loading));
        // Scroll distance at which the top bar reaches full opacity. The scroll listener divides
        // the accumulated offset by this value.
        scrollThreshold = ResourceHelper.getDimension(R.dimen.dp290);
        inflater = LayoutInflater.from(activity);
        View header = inflater.inflate(R.layout.layout_shop_header, null);
        headerNameView = header.findViewById(R.id.tvShopName);
        selectButton = header.findViewById(R.id.btnShopSelect);
        scanButton = header.findViewById(R.id.btnShopScan);
        cartButton = header.findViewById(R.id.btnShopCart);
        cartCountView = header.findViewById(R.id.tvShopCartCount);
        shopTipView = header.findViewById(R.id.tvShopTip);
        shopImage = header.findViewById(R.id.ivShop);
        imgCountView = header.findViewById(R.id.tvShopImgCount);
        timeView = header.findViewById(R.id.tvShopTime);
        locationView = header.findViewById(R.id.tvShopLocation);
        inShopLayout = header.findViewById(R.id.layoutInShop);
        inShopDivider = header.findViewById(R.id.dividerInshop);
        scanLayout = header.findViewById(R.id.layoutShopScan);
        cartLayout = header.findViewById(R.id.layoutShopCart);
        cartCountView2 = header.findViewById(R.id.tvShopCartCount2);
        eventLayout = header.findViewById(R.id.layoutShopEvent);
        eventButton = header.findViewById(R.id.btnShopEvent);
        browseLayout = header.findViewById(R.id.layoutShopBrowse);
        browseButton = header.findViewById(R.id.btnShopBrowse);
        browseList = header.findViewById(R.id.rvShopBrowse);
        announceLayout = header.findViewById(R.id.layoutShopAnnounce);
        announceText = header.findViewById(R.id.tvShopAnnounce);

        View footer = inflater.inflate(R.layout.layout_shop_footer, null);
        foodList = footer.findViewById(R.id.rvShopFood);
        foodLayout = footer.findViewById(R.id.layoutShopFood);
        foodButton = footer.findViewById(R.id.btnShopFood);
        stationLayout = footer.findViewById(R.id.layoutShopStation);
        stationTimeView = footer.findViewById(R.id.tvStationTime);
        stationNoneView = footer.findViewById(R.id.tvStationNone);
        recButton = footer.findViewById(R.id.btnShopRec);
        recTipView = footer.findViewById(R.id.tvShopRecTip);
        recList = footer.findViewById(R.id.rvShopRec);
        songLayout = footer.findViewById(R.id.layoutShopSong);
        songListButton = footer.findViewById(R.id.btnShopSongList);
        songImage = footer.findViewById(R.id.ivShopSong);
        songNameView = footer.findViewById(R.id.tvShopSong);
        singerView = footer.findViewById(R.id.tvShopSinger);
        songTipView = footer.findViewById(R.id.tvShopSongTip);
        songList = footer.findViewById(R.id.rvShopSong);
        bookNowView = footer.findViewById(R.id.tvBookNow);

        // The event adapter is the only adapter of the main list. Its rows are events, and every
        // other section lives in the header and footer views added to it.
        shopList.setLayoutManager(new WhLinearLayoutManager(activity));
        eventAdapter = new EventAdapter(R.layout.item_shop_event, null);
        shopList.setAdapter(eventAdapter);
        eventAdapter.addHeaderView(header);
        eventAdapter.addFooterView(footer);
        browseList.setLayoutManager(new WhLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        browseAdapter = new HomeGridAdapter(null);
        browseList.setAdapter(browseAdapter);
        foodList.setLayoutManager(new WhLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        foodAdapter = new ShopFoodAdapter(null);
        foodList.setAdapter(foodAdapter);
        // The gap unit is the space left after two grid items, split in three. With a 1080 px
        // screen and 480 px items: (1080 - 960) / 3 = 40 px.
        if (recItemWidth == 0) {
            recItemWidth = (DensityUtil.getScreenWidth(activity) - ((int) ResourceHelper.getDimension(R.dimen.width_home_grid_item)) * 2) / 3;
        }
        recList.setLayoutManager(new LhGridLayoutManager(activity, 2));
        recAdapter = new HomeGridAdapter(null);
        recList.setAdapter(recAdapter);
        // Even positions in the two-column grid get a full gap unit on their left and odd
        // positions get half of it. With a 40 px unit, that is 40 px before the left cell and 20
        // px before the right one.
        recList.addItemDecoration(new SectionDecoration() {
            @Override
            public SectionStyle getSectionStyle(int pos) {
                SolidSectionStyle ds = new SolidSectionStyle();
                if (pos % 2 == 0) {
                    ds.left = recItemWidth;
                } else {
                    ds.left = recItemWidth / 2;
                }
                // The item two from the end gets bottom space. With an even count, such as 6,
                // position 4 is the first cell of the last row.
                if (pos == recAdapter.getItemCount() - 2) {
                    ds.bottom = (int) ResourceHelper.getDimension(R.dimen.dp15);
                }
                ds.top = 0;
                return ds;
            }
        });

        songAdapter = new SongAdapter(null);
        songList.setAdapter(songAdapter);
        songList.setLayoutManager(new WhLinearLayoutManager(activity));
        // Starting store id used to build the presenters. setShopDetail2 and onActivityResult
        // later replace it and forward the new value to musicPresenter and bagPresenter.
        storeId = "2";
        musicPresenter = new StoreMediaPresenter(storeId, this);
        shopRemoteLoader = new ShopRemoteLoader(this);
        bagPresenter = new BagPresenter(this, storeId);

        // Must run after the presenters exist, because refreshData returns early while
        // shopRemoteLoader is null.
        showLoadingState();
    }

    /**
     * Reloads the cart count and the song data when the login-change action arrives. Each
     * presenter is null-checked before use.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_login_change".equals(intent.getAction())) {
                if (shopRemoteLoader != null) {
                    shopRemoteLoader.loadCartCount();
                }
                if (musicPresenter != null) {
                    musicPresenter.refresh();
                }
            }
        }
    };

    /**
     * With a network, shows the mask with an animated loading image and starts refreshData;
     * setShopDetail2 hides the mask once details arrive. Without a network, the mask shows the
     * error view, whose reload button calls this method again.
     */
    private void showLoadingState() {
        if (AppSettingsHelper.isNetworkAvailable(activity)) {
            maskLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            loadingImage.setVisibility(View.VISIBLE);
            Glide.with(activity.getApplicationContext()).load(R.drawable.loading).asGif()
                    .override(DensityUtil.dpToPx(activity.getApplicationContext(), 30), DensityUtil.dpToPx(activity.getApplicationContext(), 30))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(loadingImage);
            refreshData();
        } else {
            maskLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.VISIBLE);
            loadingImage.setVisibility(View.GONE);
        }
    }

    private void bindListeners() {
        topScanButton.setOnClickListener(this);
        topCartButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        headerNameView.setOnClickListener(this);
        selectButton.setOnClickListener(this);
        shopImage.setOnClickListener(this);
        timeView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        scanLayout.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        eventButton.setOnClickListener(this);
        browseButton.setOnClickListener(this);
        foodButton.setOnClickListener(this);
        recButton.setOnClickListener(this);
        stationLayout.setOnClickListener(this);
        arrowImage.setOnClickListener(this);
        orderView.setOnClickListener(this);
        moneyView.setOnClickListener(this);
        // Adding from the brief dialog requires login. A guest is sent to the login entry screen
        // and nothing is added. The dialog closes after the add request is sent.
        goodsDialog.setCartListener(new ItemClickListener() {
            @Override
            public void onItemClick(String optionId, int count, View view, String productId) {
                if (!AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.startSplashDefault(getActivity());
                    return;
                }
                bagPresenter.addBag(optionId, count, view, productId, true);
                goodsDialog.dismiss();
            }
        });
        // Keeps the bottom bar's arrow pointing down while the bag dialog is shown and up while it
        // is hidden.
        shoppingBagDialog.setCallBackShow(new ShoppingBagDialog.VisibilityListener() {
            @Override
            public void onShow() {
                arrowImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.pay_ic_down));
            }

            @Override
            public void onHide() {
                arrowImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.pay_ic_up));
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // Any scroll hides the first-add tip. The header fade uses the summed dy. With
        // scrollThreshold 870 px and 435 px scrolled, the ratio is 0.5 and alpha is 0.5 * 0.8 +
        // 0.2 = 0.6. At a ratio of 0.2 or less, the top bar is invisible and its alpha is reset to
        // 1.
        shopList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (firstAddBagTip != null && firstAddBagTip.getVisibility() == View.VISIBLE) {
                    firstAddBagTip.setVisibility(View.GONE);
                }
                scrollOffset = scrollOffset + dy;
                scrollRatio = scrollOffset / scrollThreshold;
                if (scrollRatio > 0.2f) {
                    topLayout.setVisibility(View.VISIBLE);
                    topLayout.setAlpha(scrollRatio * 0.8f + 0.2f);
                } else {
                    topLayout.setVisibility(View.INVISIBLE);
                    topLayout.setAlpha(1f);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // Only the add callback acts. It applies the same login gate as the cart listener, then
        // adds the chosen SKU's option with the selected count.
        goodsDialog.setSkuChangeListener(new ProductSkuDialog.SkuCallback() {
            @Override
            public void onCartAdd(Sku sku, int skuCount) {
                if (!AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.startSplashDefault(getActivity());
                    return;
                }
               bagPresenter.addBag(sku.getOptionId(), skuCount, sku.getView(), sku.getProductId(), true);
            }

            @Override
            public void onSkuChanged(Sku sku) {

            }

            @Override
            public void onQuantityChanged(int quantity) {

            }

            @Override
            public void onCartAddWithView(Sku sku, int quantity, View view) {

            }
        });

        // Event ids are passed as strings under active_id.
        eventAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(activity, EventActivity.class).putExtra("active_id", "" + eventAdapter.getItem(position).getEntityId()));
            }
        });
        browseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsSingleDetailActivity.Companion.start(""+browseAdapter.getItem(position).getProductId(),"",activity);
            }
        });

        // Item type 3 is the marker that setShopDetail2 appends after the foods, and tapping it
        // opens the full food list. Any other item opens the brief dialog for that product and
        // records click event 111 with the store and product ids.
        foodAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final HomeGridBean homeGridBean = foodAdapter.getItem(position);
                if (homeGridBean.getItemType() == 3) {
                    startActivity(new Intent(activity, ShopFoodListActivity.class).putExtra("store_id", storeId).putExtra("contact_name", nameView.getText().toString()));
                } else {
                    GoodsSingleDetailsBean.Data detailsBean = homeGridBean.getGoodsDetailBean();
                    goodsDialog.showGoods(detailsBean);

                    BuryingExtraBean extraBean = new BuryingExtraBean();
                    extraBean.setStore_id(storeId);
                    extraBean.setProduct_id(detailsBean.getId());
                    BuryingUploader.recordBurying(ShopFragment.this.getContext(), 111, "shop_detail", "click", extraBean);

                    goodsDialog.show();
                }
            }
        });
        // The add control on a food card adds one unit at once when the product has exactly one
        // option, and this path requires login. Products with several options open the dialog so
        // the user can pick one, with no login check at that point.
        foodAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                final HomeGridBean homeGridBean = (HomeGridBean) adapter.getItem(position);
                GoodsSingleDetailsBean.Data detailsBean = homeGridBean.getGoodsDetailBean();
                detailsBean.getBasic();
                if (detailsBean.getOptions().size() == 1) {
                    if (!AppSettingsHelper.isLoggedIn()) {
                        AppSettingsHelper.startSplashDefault(getActivity());
                        return;
                    }
                    // The option id is sent as a string, with a quantity of 1.
                    bagPresenter.addBag(detailsBean.getOptions().get(0).getOptionId() + "", 1, view, detailsBean.getId(), true);
                } else {
                    goodsDialog.loadGoods(detailsBean);
                    goodsDialog.show();
                }
            }
        });

        recAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GoodsSingleDetailActivity.Companion.start(""+recAdapter.getItem(position).getProductId(),"",activity);

            }
        });
        songListButton.setOnClickListener(this);
        // Only the play button reacts, and only when its label equals the request literal. A
        // logged-in tap asks for the wait count of that song's media hash; a guest is sent to
        // login. A failure, such as the view not being a SuperTextView, is reported and logged
        // instead of escaping the handler.
        songAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btnItemPlay) {
                    try {
                        String code = ((SuperTextView) (view)).getText().toString();
                        if ("点歌".equals(code)) {
                            if (AppSettingsHelper.isLoggedIn()) {
                                musicPresenter.loadWaitCount(songAdapter.getItem(position).getMedia_hash(), view);
                            } else {
                                AppSettingsHelper.startSplashDefault(getActivity());
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.reportWithTag("catch", e, "setListener");
                        LogUtil.warn(e.toString());
                    }
                }
            }
        });

        announceLayout.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    /**
     * Configures continuous high-accuracy updates every 2000 ms, with addresses and without mock
     * locations, but here it only requests permission. onLocationGranted starts the client, and
     * onLocationChanged stops it after the first successful fix.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        locationClient.setLocationListener(this);
        //设置为高精度定位模式
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置是否只定位一次
        locationOption.setOnceLocation(false);
        //设置是否强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        ShopFragmentPermission.requestLocationPermission(this);
    }

    /**
     * Zeroes the coordinates and timestamp in both AppSettingsHelper and ApplicationRuntime, and
     * hides the in-store marker.
     */
    private void resetLocation() {
        AppSettingsHelper.setLatitude(0d);
        ApplicationRuntime.Companion.setLastLatitude(0d);
        AppSettingsHelper.setLongitude(0d);
        ApplicationRuntime.Companion.setLastLongitude(0d);
        AppSettingsHelper.setTimestamp(0L);
        inShopLayout.setVisibility(View.GONE);
        inShopDivider.setVisibility(View.GONE);
    }

    /**
     * Every exit path must reach onClickEventExit to balance onClickEventEnter. That is why the
     * early return in the order branch calls it explicitly.
     */
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        // Ordering needs an open store (status 1) and a logged-in user. Each local bag line
        // becomes a settlement entry of type 3 with its option id and quantity; an empty bag gives
        // an empty list. FOOD_GO_CONFIR is reset to 0 before the confirmation screen opens with
        // sale_type 3.
        case R.id.tvOrder:
            if (storeStatus == 1) {
                if (!AppSettingsHelper.isLoggedIn()) {
                    AppSettingsHelper.startSplashDefault(getActivity());
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                ArrayList<CartBean> cartBeanList = new ArrayList<>();
                if (addBagList.size() > 0) {
                    for (AddFoodBagBean addFoodBagBean : addBagList) {
                        CartBean cartBean = new CartBean();
                        cartBean.setId(addFoodBagBean.getOptionId());
                        cartBean.setQuantity(addFoodBagBean.getQuantity());
                        cartBean.setType(3);
                        cartBeanList.add(cartBean);
                    }
                }
                BusAction.FOOD_GO_CONFIR = 0;

                startActivity(new Intent(getActivity(), ConfirmOrderActivity.class).putExtra("store_id", storeId)
                        .putExtra("settle", cartBeanList).putExtra("sale_type", "3"));
            } else {
                // A store that is not open shows the bag dialog's rest notice instead.
                shoppingBagDialog.showRestDialog();
            }
            break;
        case R.id.layoutShopAnnounce:  //查看公告
            startActivity(new Intent(activity, H5DetailsActivity.class)
                    .putExtra("topTitle", "")
                    .putExtra("h5Url", AppSettingsHelper.appendCommonParams(noticeUrl)));
            break;
        case R.id.btnShopCart:
        case R.id.btnShopTopCart:
        case R.id.layoutShopCart:  //购物车
            openCart();
            break;
        case R.id.btnShopScan:
        case R.id.btnShopTopScan:
        case R.id.layoutShopScan:  //扫一扫

            openScan();

            break;
        // Sends the store's coordinates and share data from the last detail response. Before any
        // detail arrives, these are 0 and null.
        case R.id.tvShopLocation: {
            startActivity(new Intent(activity, MapActivity.class)
                    .putExtra("longitude", longitude)
                    .putExtra("latitude", latitude)
                    .putExtra("show_map_share", true)//是否显示分享按钮
                    .putExtra("share_title", "QUARIZA " + shopName)
                    .putExtra("share_content", addrDetail)
                    .putExtra("share_photo_url", shareImg)
                    .putExtra("share_link_url", shareUrl)
                    .putExtra("address_brief", "QUARIZA " + shopName)//地址标题
                    .putExtra("address_detail", addrDetail));//详细地址
        }
        break;
        case R.id.btnShopBrowse: //最近浏览
            startActivity(new Intent(activity, ProductAccessRecordsActivity.class).putExtra("store_id", storeId));
            break;
        case R.id.btnShopEvent://活动
            startActivity(new Intent(activity, EventListActivity.class).putExtra("store_id", storeId));
            break;
        case R.id.btnShopFood:
            startActivity(new Intent(activity, ShopFoodListActivity.class)
                    .putExtra("store_id", storeId)
                    .putExtra("contact_name", nameView.getText().toString()));
            break;

        // Opens the store picker with request code 11; onActivityResult switches stores using its
        // brick_id. The user coordinates are sent as strings built from the stored values.
        case R.id.tvShopName:
        case R.id.btnShopSelect:
            startActivityForResult(new Intent(activity, ShopSelectActivity.class).putExtra("brick_id", storeId)
                    .putExtra("latitude", "" + AppSettingsHelper.getLatitude())
                    .putExtra("longitude", "" + AppSettingsHelper.getLongitude()), 11);
            break;
        case R.id.ivShop:
            if (imgList != null && imgList.size() > 0) {
                startActivity(new Intent(activity, ShopImageActivity.class).putExtra("data", imgList));
            }
            break;
        // Booking a station requires login. A guest is sent to login and the click ends there.
        case R.id.layoutShopStation:
            if (!AppSettingsHelper.isLoggedIn()) {
                AppSettingsHelper.startSplashDefault(activity);
                break;
            }
            startActivity(new Intent(activity, BookStationActivity.class).putExtra("store_id", storeId));
            break;
        case R.id.btnShopRec:
            // Posts a go_mall bus event rather than opening a screen here.
            RxBus.get().post("go_mall", new BusObject());
            break;
        case R.id.btnShopSongList:

            // The store status is sent under the extra key "1".
            startActivity(new Intent(activity, ChooseSongActivity.class).putExtra("store_id", storeId).putExtra("1", storeStatus));

            break;
        // Confirm button of the song tips popup. It books the song whose hash showMessage stored,
        // and does nothing if that hash is empty.
        case R.id.btnSure: {// 预定点歌；
            if (musicPresenter != null && (!TextUtils.isEmpty(pendingMediaHash))) {
                musicPresenter.chooseSong(pendingMediaHash);
            }
        }
        break;
        // All four controls toggle the bag dialog. skipBagRefresh is set before opening, so the
        // next showBagList skips its first refresh block. openShoppingBag itself does nothing when
        // the local bag is empty.
        case R.id.btnShopBag:
        case R.id.ivArrow:
        case R.id.tvMoney:
        case R.id.clickOpenBottom:
            if (shoppingBagDialog.getVisibility() != View.VISIBLE) {
                skipBagRefresh = true;
                openShoppingBag();
            } else {
                shoppingBagDialog.hide();
            }
            break;
        case R.id.rootShop:
            if (firstAddBagTip.getVisibility() == View.VISIBLE) {
                firstAddBagTip.setVisibility(View.GONE);
            }
            break;
        // Reload button on the error mask: checks the network again and retries the load.
        case R.id.reload://重新加载
            showLoadingState();
            break;
        case R.id.spTvSure:
            if (songDialog != null) {
                songDialog.dismiss();
            }
            break;
        // The earn-coins page opens only while total minus reserved coins is zero or less. This is
        // the same test that puts the popup into its insufficient state.
        case R.id.tvTips:// 点击果币不足
            if ((totalCoins - reservedCoins) <= 0) {
                startActivity(new Intent(getActivity(), IntegralGetIntroduceActivity.class));
            }
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Records click event 109 with the store id, then asks the permission helper for the camera.
     * startScan launches the scanner with request code 19.
     */
    private void openScan() {
        BuryingExtraBean recordBean = new BuryingExtraBean();
        recordBean.setStore_id(storeId);
        BuryingUploader.recordBurying(ShopFragment.this.getContext(), 109, "shop_detail", "click", recordBean);
        ShopFragmentPermission.requestCameraPermission(this);
    }

    /**
     * Records click event 110 with the store id before opening the cart.
     */
    private void openCart() {
        BuryingExtraBean recordBean = new BuryingExtraBean();
        recordBean.setStore_id(storeId);
        BuryingUploader.recordBurying(ShopFragment.this.getContext(), 110, "shop_detail", "click", recordBean);
        startActivity(new Intent(activity, CartActivity.class));
    }

    /**
     * Returns early until both refreshLayout and shopRemoteLoader exist. The work is posted to
     * refreshLayout's queue. It turns the spinner on, then requests the detail using the stored
     * user coordinates, the cart count, the bag, the product section, the song data and the
     * station start time.
     */
    public void refreshData() {
        if (refreshLayout == null || shopRemoteLoader == null) {
            return;
        }
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                shopRemoteLoader.loadShopDetail(storeId, AppSettingsHelper.getLatitude() + "", AppSettingsHelper.getLongitude() + "");
                shopRemoteLoader.loadCartCount();
                bagPresenter.loadBag();
                shopRemoteLoader.loadProductSection(storeId);
                if (musicPresenter != null) {
                    musicPresenter.refresh();
                }
                shopRemoteLoader.loadStartTime(storeId);
            }
        });
    }

    /**
     * Hides the loading mask and spinner first, then fills the header from the basic section. The
     * brick id replaces storeId and is forwarded to both presenters before the media queue for
     * that id is loaded. The in-store marker shows only when this id equals the in-store id.
     * storeStatus drives the bag dialog and the order button's text and background. A null detail
     * shows an error toast and hides the notice.
     */
    @Override
    public void setShopDetail2(final ShopDetailBean shopDetail) {

        maskLayout.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        if (shopDetail != null) {
            ShopBasicBean shopBasicBean = shopDetail.getBasic();
            if (shopBasicBean != null) {
                if (nameView == null && headerNameView == null)
                    return;
                nameView.setText(shopBasicBean.getName());
                headerNameView.setText(shopBasicBean.getName());
                shopTipView.setText(shopBasicBean.getSubname());
                GlideImageLoader.loadImageWithPlaceholder(activity, shopBasicBean.getCover(), R.drawable.bg_place_color, shopImage);
                if (shopBasicBean.getImgList() != null && shopBasicBean.getImgList().size() > 0) {
                    imgCountView.setText("" + shopBasicBean.getImgList().size());
                }
                timeView.setText(shopBasicBean.getStoreStatusDesc());
                locationView.setText(shopBasicBean.getAddrBrief());
                latitude = shopBasicBean.getLatitude();
                longitude = shopBasicBean.getLongitude();
                shopName = shopBasicBean.getName();
                addrDetail = shopBasicBean.getAddrDetail();
                imgList = shopBasicBean.getImgList();
                shareUrl = shopBasicBean.getShareUrl();
                shareImg = shopBasicBean.getShareImg();
                storeId = shopDetail.getBrickId();
                if (musicPresenter != null) musicPresenter.setStoreId(storeId);
                bagPresenter.setStoreId(storeId);
                if (storeId.equals(shopDetail.getInStoreId())) {
                    inShopLayout.setVisibility(View.VISIBLE);
                    inShopDivider.setVisibility(View.VISIBLE);
                } else {
                    inShopLayout.setVisibility(View.GONE);
                    inShopDivider.setVisibility(View.GONE);
                }
                storeStatus = shopBasicBean.getStoreStatus();
                shopRemoteLoader.loadMediaQueue(storeId);
                shoppingBagDialog.setStoreStatus(storeStatus);
                if (storeStatus == 1) {
                    orderView.setText(R.string.btn_shop_order);
                    ResourceHelper.setViewBackground(orderView, ResourceHelper.getDrawable(R.drawable.btn_cofirm_order));
                } else {
                    orderView.setText(R.string.btn_shop_rest);
                    ResourceHelper.setViewBackground(orderView, ResourceHelper.getDrawable(R.drawable.btn_un_cofir_order));
                }
            }
            ArrayList<EventBean> eventList = shopDetail.getEventList();
            if (eventList != null && eventList.size() > 0) {
                eventLayout.setVisibility(View.VISIBLE);
            } else {
                eventLayout.setVisibility(View.GONE);
            }
            eventAdapter.setNewData(eventList);
            // Each food becomes an item of type 0. A type 3 marker is appended only when there is
            // at least one food, so 4 foods give 5 items and 0 foods give an empty list.
            ArrayList<HomeGridBean> foodGridBeans = new ArrayList<>();
            for (GoodsSingleDetailsBean.Data detailsBean : shopDetail.getFoodList()) {
                HomeGridBean homeGridBean = new HomeGridBean();
                homeGridBean.setItemType(0);
                homeGridBean.setGoodsDetailBean(detailsBean);
                foodGridBeans.add(homeGridBean);
            }

            if (foodGridBeans.size() > 0) {
                HomeGridBean homeGridBean = new HomeGridBean();
                homeGridBean.setItemType(3);
                foodGridBeans.add(homeGridBean);
            }
            foodAdapter.setNewData(foodGridBeans);
            // A recent-view flag of 1 requests the browse grid for this store; any other value
            // hides the section.
            if (shopDetail.getRecentViewFlag() == 1) {
                shopRemoteLoader.loadHomeGrid(storeId);
            } else {
                browseLayout.setVisibility(View.GONE);
            }

            noticeDesc = shopDetail.getNoticeDesc();
            noticeUrl = shopDetail.getNoticeUrl();
            // The notice bar shows only for text that ValidationUtils accepts. Its URL, with
            // common params appended, opens when the bar is tapped.
            if (ValidationUtils.isNotNullOrPlaceholder(noticeDesc)) {
                announceLayout.setVisibility(View.VISIBLE);
                announceText.setText(noticeDesc);
            } else {
                announceLayout.setVisibility(View.GONE);
            }
        } else {
            CommonViewHelper.showToastRes(R.string.error_param);
            noticeDesc = null;
            noticeUrl = null;
            announceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies one count onto three badges: the top bar and both header cart views. Positive counts
     * are formatted by formatUnreadCount; zero or a negative count hides all three. Nothing
     * happens until the views are bound.
     */
    @Override
    public void setPage(int page) {
        if (topCartCountView != null && cartCountView != null && cartCountView2 != null) {
            if (page > 0) {
                topCartCountView.setVisibility(View.VISIBLE);
                topCartCountView.setText(AppSettingsHelper.formatUnreadCount(page));
                cartCountView.setVisibility(View.VISIBLE);
                cartCountView.setText(AppSettingsHelper.formatUnreadCount(page));
                cartCountView2.setVisibility(View.VISIBLE);
                cartCountView2.setText(AppSettingsHelper.formatUnreadCount(page));
            } else {
                topCartCountView.setVisibility(View.GONE);
                cartCountView.setVisibility(View.GONE);
                cartCountView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the recent-view row only for a non-empty list. A null or empty list hides it and
     * leaves the old adapter data in place.
     */
    @Override
    public void setGoodsList(ArrayList<HomeGridBean> data) {
        if (data != null && data.size() > 0) {
            browseLayout.setVisibility(View.VISIBLE);
            browseAdapter.setNewData(data);
        } else {
            browseLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Recommendation tip label, bound in initHeaderAndFooter and set by setSearchResult.
     */
    private TextView recTipView;

    @Override
    public void setSearchResult(String tips, ArrayList<HomeGridBean> data) {
        recTipView.setText(tips);
        recAdapter.setNewData(data);
    }

    /**
     * Waiting songs fill the list and show the section. With none waiting, the list is cleared and
     * the section stays visible only if something is playing. When the store status is not 1, the
     * playing song is ignored. The first playing item supplies the name, the requester line, the
     * singers joined by "/" (players A and B give A/B) and the cover. Without one, a placeholder
     * icon, fixed texts and repositioned name and singer layouts are shown.
     */
    @Override
    public void setMediaList(ArrayList<MediaResultBean.MediaItemBean> playing, ArrayList<MediaResultBean.MediaItemBean> waittingList) {
        if (waittingList != null && waittingList.size() > 0) {
            songLayout.setVisibility(View.VISIBLE);
            songAdapter.setNewData(waittingList);
        } else {
            songLayout.setVisibility(View.GONE);
            songAdapter.setNewData((List) null);
        }
        if (playing != null && playing.size() > 0) {
            if (waittingList == null || waittingList.size() == 0) {
                songLayout.setVisibility(View.VISIBLE);
                songAdapter.setNewData((List) null);
            }
        }
        if (storeStatus != 1) {
            playing = null;
        }
        // The requester line is hidden by default and shown again only when the playing item has a
        // non-empty user name.
        songTipView.setVisibility(View.GONE);
        if (playing != null && playing.size() > 0) {
            MediaResultBean.MediaItemBean mediaItemBean = playing.get(0);
            songNameView.setText(mediaItemBean.getName());

            if (mediaItemBean.getDemand_user() != null) {
                if (!TextUtils.isEmpty(mediaItemBean.getDemand_user().getUser_name())) {
                    songTipView.setVisibility(View.VISIBLE);
                    songTipView.setText(mediaItemBean.getDemand_user().getUser_name() + " 点了这首歌");
                }
            }

            if (mediaItemBean.getPlayers().size() > 0) {
                StringBuilder stringSinger = new StringBuilder();
                for (int i = 0; i < mediaItemBean.getPlayers().size(); i++) {
                    stringSinger.append(mediaItemBean.getPlayers().get(i).getName());
                    if (i != mediaItemBean.getPlayers().size() - 1) stringSinger.append("/");
                }
                singerView.setText(stringSinger.toString());
            } else {
                singerView.setText("");
            }
            if (!TextUtils.isEmpty(playing.get(0).getCover_url())) {
                String imageUrl = ImageUrlUtils.applyImageStyle(playing.get(0).getCover_url(), 0);
                GlideImageLoader.loadImage(activity, imageUrl, songImage);
            }
        } else {
            GlideImageLoader.loadDrawableImage(activity, R.mipmap.store_ic_music_failure, songImage);

            // Builds new layout params for the empty state. They place the name and singer below
            // tvShopPlaying and tvShopSong, with top margins of 18 dp and 6 dp and a 15 dp right
            // margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.ivShopSong);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.tvShopPlaying);
            layoutParams.setMargins(0, DensityUtil.dpToPx(getActivity(), 18), DensityUtil.dpToPx(getActivity(), 15), 0);
            songNameView.setLayoutParams(layoutParams);
            songNameView.setText("当前没有在播放的音乐");

            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.addRule(RelativeLayout.RIGHT_OF, R.id.ivShopSong);
            layoutParams1.addRule(RelativeLayout.BELOW, R.id.tvShopSong);
            layoutParams1.setMargins(0, DensityUtil.dpToPx(getActivity(), 6), DensityUtil.dpToPx(getActivity(), 15), 0);
            singerView.setLayoutParams(layoutParams1);
            singerView.setText("你可以在店铺营业时间来听歌哦～");
        }
    }


    /**
     * A successful result shows its message as the station time and makes the booking row
     * clickable. A failure shows the empty label, switches the button background, disables the row
     * and logs the message.
     */
    @Override
    public void setSubmitResult(boolean success, String message) {
        if (success) {
            stationTimeView.setText(message);
            stationTimeView.setVisibility(View.VISIBLE);
            stationNoneView.setVisibility(View.GONE);
            bookNowView.setBackgroundResource(R.drawable.btn_cofirm_order);
            stationLayout.setClickable(true);
        } else {
            stationTimeView.setVisibility(View.GONE);
            stationNoneView.setVisibility(View.VISIBLE);
            bookNowView.setBackgroundResource(R.drawable.btn_un_cofir_order);
            stationLayout.setClickable(false);
            LogUtil.info("station-->" + message);
        }
    }

    /**
     * Request 11 comes from the store picker. An unchanged valid id only logs; any other id
     * becomes storeId, is forwarded to both presenters and triggers refreshData. Request 19 passes
     * the scanner's result string to the product search. A null data intent is ignored for both.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && data != null) { //选择不同位置分店
            String newId = data.getStringExtra("brick_id");
            if (ValidationUtils.isNotNullOrPlaceholder(storeId) && storeId.equals(newId)) {
                LogUtil.info("no need to refresh");
            } else {
                storeId = newId;
                if (musicPresenter != null) {
                    musicPresenter.setStoreId(storeId);
                }
                bagPresenter.setStoreId(storeId);
                refreshData();
            }
        } else if (requestCode == 19 && data != null) { // the scanner's code
            SearchProductActivity.openScanResult(activity, data.getStringExtra("result"));
        }
    }

    /**
     * Request code 19 matches the scanner branch in onActivityResult.
     */
    void startScan() {
        startActivityForResult(new Intent(activity, LaneScanActivity.class), 19);
    }

    /**
     * Lets the pending permission request continue.
     */
    void proceedPermission(PermissionRequest request) {
        request.proceed();
    }

    void onCameraDenied() {
        CommonViewHelper.showToastIfValid("照相机权限已拒绝");
    }

    /**
     * The settings dialog is built on first use and then reused. Its positive button opens the app
     * settings page, and its negative button dismisses it.
     */
    void onCameraNeverAskAgain() {
        if (cameraPermissionDialog == null) {
            cameraPermissionDialog = new CustomDialog.Builder(activity)
                    .setMessageRes(R.string.permission_camera_title2)
                    .setTipRes(R.string.permission_camera_desc2)
                    .setPositiveButton(R.string.permission_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingsUtil.openAppSettings(activity);
                        }
                    }).setNegativeButton(R.string.permission_not_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            cameraPermissionDialog.dismiss();
                        }
                    }).create(false);
        }
        cameraPermissionDialog.show();
    }


    /**
     * Forwards the request code and grant results to the permission helper.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShopFragmentPermission.handlePermissionResult(this, requestCode, grantResults);
    }

    void onLocationDenied() {
        CommonViewHelper.showToastIfValid("未授予定位权限，无法完成定位");
    }

    /**
     * Same lazily built, reused dialog as the camera case, with location texts.
     */
    void onLocationNeverAskAgain() {
        LogUtil.info("不再请求定位权限");
        if (locationPermissionDialog == null) {
            locationPermissionDialog = new CustomDialog.Builder(activity)
                    .setMessageRes(R.string.permission_location_title)
                    .setTipRes(R.string.permission_location_desc)
                    .setPositiveButton(R.string.permission_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingsUtil.openAppSettings(activity);
                        }
                    }).setNegativeButton(R.string.permission_not_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            locationPermissionDialog.dismiss();
                        }
                    }).create(false);
        }
        locationPermissionDialog.show();
    }

    /**
     * An error code of 0 counts as success. The fix and its time are written to AppSettingsHelper
     * and ApplicationRuntime, and the client is stopped, so one fix is kept per start even though
     * once-location is off. Any other code logs the code and message and resets the stored
     * position. A null location is ignored.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                AppSettingsHelper.setLatitude(aMapLocation.getLatitude());
                ApplicationRuntime.Companion.setLastLatitude(aMapLocation.getLatitude());
                AppSettingsHelper.setLongitude(aMapLocation.getLongitude());
                ApplicationRuntime.Companion.setLastLongitude(aMapLocation.getLongitude());
                AppSettingsHelper.setTimestamp(aMapLocation.getTime());
                locationClient.stopLocation();
            } else {
                //定位失败
                LogUtil.info("定位失败,code=" + aMapLocation.getErrorCode()
                        + ",msg=" + aMapLocation.getErrorInfo());
                resetLocation();
            }
        }
    }


    /**
     * Stops and destroys the location client, and undoes the receiver and RxBus registrations made
     * in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }

        activity.unregisterReceiver(loginReceiver);
        RxBus.get().unregister(this);
    }

    /**
     * Food brief dialog created in bindViews and shared by the food card taps and the SKU add
     * flow.
     */
    private FoodBriefDialog goodsDialog;

    // 增加购物车
    @Override
    public void AddBag(boolean ok, String error, AddBagResultBean addBagResultBean, View view, String product_id, int count, boolean isskuDialog) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (goodsDialog.isShowing()) {
            goodsDialog.dismiss();
        }

        BuryingExtraBean extraBean = new BuryingExtraBean();
        extraBean.setStore_id(storeId);
        if (addBagResultBean != null && addBagResultBean.getData() != null) {
            extraBean.setMsu_id(addBagResultBean.getData().getOption_id());
        }
        BuryingUploader.recordBurying(ShopFragment.this.getContext(), 112, "shop_detail", "click", extraBean);

        if (ok) {
            addToLocalBag(addBagResultBean, count);
            int totalPrice = 0;
            int totalCount = 0;
            if (bagFoods == null || bagFoods.size() == 0) {
                bagFoods = new ArrayList<FoodBean>();
                FoodBean bagFood = new FoodBean();
                bagFood.setId(addBagResultBean.getData().getOption_id());
                bagFood.setPriceInt(addBagResultBean.getData().getRef_price());
                bagFood.setQuantity(count);
                bagFoods.add(bagFood);
            } else {
                FoodBean bagFood = new FoodBean();
                bagFood.setId(addBagResultBean.getData().getOption_id());
                bagFood.setPriceInt(addBagResultBean.getData().getRef_price());
                bagFood.setQuantity(count);
                boolean needAdd = true;
                for (FoodBean foodBean : bagFoods) {
                    if (foodBean.getId().equals(bagFood.getId())) {
                        foodBean.setQuantity(foodBean.getQuantity() + bagFood.getQuantity());
                        needAdd = false;
                    }
                }
                if (needAdd) bagFoods.add(bagFood);
            }
            // When the add came from a card control, the tapped view's grandparent is the
            // AddWidget.
            if (view.getParent().getParent() instanceof AddWidget) {
                (((AddWidget) view.getParent().getParent())).afterAdd();
            }
            cartCount += count;
            bottomLayout.setVisibility(View.VISIBLE);
            showFirstAddBagTip();
            bagCountView.setVisibility(View.VISIBLE);
            for (FoodBean bagF : bagFoods) {
                totalPrice += bagF.getOptionPrice() * bagF.getQuantity();
                totalCount += bagF.getQuantity();
            }
            cartCount = totalCount;
            shoppingBagDialog.setCount(cartCount);
            moneyView.setText("¥" + AppSettingsHelper.formatPriceYuan(totalPrice));
            bagCountView.setText(AppSettingsHelper.formatUnreadCount(totalCount));
            // The bottom bar may have just become visible, so the list's bottom margin is updated
            // to match it.
            updateRefreshLayoutMargin();
            // A list already scrolled to its end is moved to its last item after the margin
            // change, so it stays at the end.
            if (eventAdapter.getItemCount() > 0 && !shopList.canScrollVertically(1)) {
                shopList.scrollToPosition(eventAdapter.getItemCount() - 1);
            }
            // Only adds flagged as coming from the SKU dialog show the confirmation toast.
            if (isskuDialog) {
                activity.toast("已加入购物袋");
            }

        } else {
            activity.toast(error);
        }
    }

    /**
     * Gives refreshLayout a bottom margin equal to the visible bar's height, for example 150 px,
     * or zero when the bar is hidden. A bar that has not been laid out yet reports a height of 0,
     * so in that case the margin is posted to run after layout.
     */
    private void updateRefreshLayoutMargin() {
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            if (bottomLayout.getHeight() == 0) {
                LogUtil.info("nmnxxx=" + bottomLayout.getHeight());
                bottomLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        params.setMargins(0, 0, 0, bottomLayout.getHeight());
                        refreshLayout.setLayoutParams(params);
                    }
                });
            } else {
                params.setMargins(0, 0, 0, bottomLayout.getHeight());
                refreshLayout.setLayoutParams(params);
            }
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);
            refreshLayout.setLayoutParams(params);
        }
    }

    /**
     * Also called internally with (true, "") to clear the bar once the bag becomes empty. On
     * success, it resets the local lists and count, empties the bag dialog, records event 113,
     * hides the bar and removes the margin.
     */
    @Override
    public void delBag(boolean ok, String error) {
        if (ok) {
            clearAddBagList();
            BuryingUploader.recordBurying(ShopFragment.this.getContext(), 113, "shop_detail", "click", null);
            shoppingBagDialog.setData(null);
            bagFoods = new ArrayList<FoodBean>();
            cartCount = 0;
            bottomLayout.setVisibility(View.GONE);
            bagCountView.setVisibility(View.GONE);
            updateRefreshLayoutMargin();
        } else {
            ((BaseActivity) getActivity()).toast(error);
        }
    }

    /**
     * product_id is compared with option ids here. One unit is removed from addBagList and
     * bagFoods: a line at 2 drops to 1, and a line at 1 is removed. An emptied bag goes through
     * delBag; otherwise the totals are recomputed. The dialog's matching rows then run their
     * reduce step, the first row whose select count is 0 is removed, and the dialog total comes
     * from the first bagFoods entry, or 0 when none remain.
     */
    @Override
    public void modifyBag(String product_id, int count, int position, String guid) {
        if (!TextUtils.isEmpty(product_id)) {
            decreaseLocalBag(product_id);
            ArrayList<FoodBean> newList = new ArrayList<>();
            for (FoodBean bean : bagFoods) {
                if (bean.getId().equals(product_id)) {
                    if (bean.getQuantity() > 1) {
                        bean.setQuantity(bean.getQuantity() - 1);
                        newList.add(bean);
                    }
                } else {
                    newList.add(bean);
                }
            }
            bagFoods = newList;
            if (bagFoods.size() == 0) {
                bagFoods = new ArrayList<FoodBean>();
                delBag(true, "");
            } else {
                int totalPrice = 0;
                int totalCount = 0;
                for (FoodBean bagF : bagFoods) {
                    totalPrice += bagF.getOptionPrice() * bagF.getQuantity();
                    totalCount += bagF.getQuantity();
                }
                cartCount = totalCount;
                moneyView.setText("¥" + AppSettingsHelper.formatPriceYuan(totalPrice));
                bagCountView.setText(AppSettingsHelper.formatUnreadCount(totalCount));
            }
        }

        // Rows are looked up by position so getViewByPosition can find their AddWidget. A row that
        // is not currently bound returns null and is skipped.
        List<FoodBean> drinkBeans = shoppingBagDialog.getShoppingBagAdapter().getData();
        if (drinkBeans != null && drinkBeans.size() > 0) {
            for (int i = 0; i < drinkBeans.size(); i++) {
                FoodBean foodBean = drinkBeans.get(i);
                if (foodBean.getId().equals(product_id)) {
                    AddWidget addWidget = (AddWidget) shoppingBagDialog.getShoppingBagAdapter().getViewByPosition(i, R.id.addwidgetBag);
                    if (addWidget != null) {
                        foodBean.getSelectCount();
                        addWidget.afterReduce();
                    }
                }
            }

            // drop the first item whose count reached zero
            Iterator<FoodBean> iterator1 = shoppingBagDialog.getShoppingBagAdapter().getData().iterator();
            while (iterator1.hasNext()) {
                FoodBean bagBean1 = iterator1.next();
                if (bagBean1.getSelectCount() == 0) {
                    iterator1.remove();
                    shoppingBagDialog.getShoppingBagAdapter().notifyDataSetChanged();
                    break;
                }
            }

            if (bagFoods.size() > 0) {
                shoppingBagDialog.onCountChanged(bagFoods.get(0).getTotalPrice());
            } else {
                shoppingBagDialog.onCountChanged(0);
            }
        }

    }


    /**
     * Rebuilds addBagList from the server list, then updates the bar. After the bar has opened the
     * bag, the first block is skipped once. The second block runs every time: it copies the totals
     * from the first item's getTotalPrice and getTotalCount and takes the list as bagFoods.
     */
    @Override
    public void showBagList(List<FoodBean> drinkBeanList, List<BagListResultBean.DownProduct> stockDownList) {
        syncLocalBag(drinkBeanList);
        shoppingBagDialog.setBagPrensenter(bagPresenter);

        // An empty server bag hides the bar before anything else, even when skipBagRefresh is set.
        if (drinkBeanList == null || drinkBeanList.size() == 0) {
            bottomLayout.setVisibility(View.GONE);
            updateRefreshLayoutMargin();
        }
        if (!skipBagRefresh) {
            if (drinkBeanList != null && drinkBeanList.size() > 0) {
                bagFoods = drinkBeanList;
                bottomLayout.setVisibility(View.VISIBLE);
                moneyView.setText("¥" + AppSettingsHelper.formatPriceYuan(drinkBeanList.get(0).getTotalPrice()));
                bagCountView.setVisibility(View.VISIBLE);
                cartCount = drinkBeanList.get(0).getTotalCount();
                bagCountView.setText(AppSettingsHelper.formatUnreadCount(cartCount));
            } else {
                bottomLayout.setVisibility(View.GONE);
                bagCountView.setVisibility(View.GONE);
                cartCount = 0;
                bagCountView.setText(AppSettingsHelper.formatUnreadCount(cartCount));
            }
        } else {
            skipBagRefresh = false;
        }


        // Items in the server list carry the bag-wide totals, so only the first one is read.
        if (drinkBeanList != null && drinkBeanList.size() > 0) {
            moneyView.setText("¥" + AppSettingsHelper.formatPriceYuan(drinkBeanList.get(0).getTotalPrice()));
            cartCount = drinkBeanList.get(0).getTotalCount();
            bagCountView.setText(AppSettingsHelper.formatUnreadCount(cartCount));
            bagFoods = drinkBeanList;
        } else {
            bagFoods = new ArrayList<>();
        }


        // Because && binds tighter than ||, delBag runs when the list is null, or when it is empty
        // while the bag dialog is visible.
        if (drinkBeanList == null || drinkBeanList.size() == 0 && shoppingBagDialog.getVisibility() == View.VISIBLE) {
            delBag(true, "");
        }

        if (stockDownList != null && stockDownList.size() > 0) {
            BaseActivity activity = (BaseActivity) getActivity();
        }
    }

    /**
     * The bag is reloaded on every resume, so the bar matches the server bag when the user returns
     * to this page. The page start here pairs with onPageEnd in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("店铺");
        if (bagPresenter != null)
            bagPresenter.loadBag();
    }

    /**
     * Handles the sell-out bus event on the main thread. It reloads the bag and shows a fixed
     * notice, building the dialog on first use and reusing it afterwards. Both buttons only
     * dismiss it.
     */
    @Subscribe(tags = {@Tag("food_shop_fragment_sell_out")},
            thread = EventThread.MAIN_THREAD)
    public void foodSellOut(String content) {
        if (bagPresenter != null)
            bagPresenter.loadBag();

        if (confirmDialog == null) {
            confirmDialog = new CustomDialog.Builder(getActivity())
                    .setMessage("已经移除购物袋中的失效商品， 请重新下单。")
                    .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDialog.dismiss();
                        }
                    }).setNegativeButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmDialog.dismiss();
                        }
                    }).create(false);
            confirmDialog.show();
        } else {
            confirmDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("店铺");
    }

    /**
     * Bus handler for cart count updates, run on the main thread. It does nothing until the header
     * badge is bound.
     */
    @Subscribe(tags = {@Tag("update_cart_count")},
            thread = EventThread.MAIN_THREAD)
    public void updateCartCount(Integer count) {
        if (cartCountView != null) {
            setPage(count);
        }
    }

    /**
     * Shown at most once: the preference flag defaults to true and is saved as false right after
     * the tip appears. A 2000 ms timer completes on the main thread and hides the tip; a scroll
     * hides it sooner.
     */
    private void showFirstAddBagTip() {
        if (firstAddBagTip.getVisibility() == View.GONE && (Boolean) SpUtils2.getValue(getActivity(), "first_show_shop_bag_tips", true)) {
            firstAddBagTip.setVisibility(View.VISIBLE);
            Observable.timer(2000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long value) {
                            onTimerTick(value);
                        }

                        protected void onTimerTick(long number) {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            LogUtil.info("onComplete");
                            firstAddBagTip.setVisibility(View.GONE);
                        }
                    });
            SpUtils2.saveValue(getActivity(), "first_show_shop_bag_tips", false);
        }
    }

    /**
     * The views are inflated once and reused. A queue position of 0 or 1 reads as "next"; larger
     * values name the count. Booking is disabled when total minus reserved coins is 0 or less (for
     * example, 30 total and 30 reserved), and the tip then links to the earn-coins page. A store
     * that is not open overrides the button text and disables the button. The mask is shown here
     * and hidden on dismiss. The popup is created once and shown at the bottom of rootView.
     */
    private void showSongTipsPopup() {
        if (songTipsView == null) {
            songTipsView = getActivity().getLayoutInflater().inflate(R.layout.window_choose_song_tips, null);
            sequenceInfoView = songTipsView.findViewById(R.id.tvSequenceInfo);
            tipsView = songTipsView.findViewById(R.id.tvTips);
            sureButton = songTipsView.findViewById(R.id.btnSure);
            sureButton.setOnClickListener(this);
        }
        sequenceInfoView.setText("点歌成功后，将在 " + sequenceIndex + " 首之后播放");
        if (sequenceIndex == 0 || sequenceIndex == 1) {
            sequenceInfoView.setText("点歌成功后，将在下一首播放");
        }
        tipsView.setText("本次预定 " + reservedCoins + " 果币");
        if ((totalCoins - reservedCoins) <= 0) {
            if (frozenCoins > 0) {
                tipsView.setText("果币不足(已冻结 " + PriceFormatter.formatTenths(frozenCoins) + " 果币) ，点击查看 如何赚果币");
            } else {
                tipsView.setText("果币不足，点击查看 如何赚果币");
            }
            tipsView.setOnClickListener(this);
            tipsView.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_main_red));
            sureButton.setText("果币不足");
            sureButton.setSolid(ContextCompat.getColor(getActivity(), R.color.line_account));
            sureButton.setEnabled(false);
        } else {
            sureButton.setText(reservedCoins + "果币 预定");
            sureButton.setSolid(ContextCompat.getColor(getActivity(), R.color.main_tab_sel));
            sureButton.setEnabled(true);
        }
        if (storeStatus != 1) {
            sureButton.setText("店铺休息中");
            sureButton.setEnabled(false);
            sureButton.setSolid(ContextCompat.getColor(getActivity(), R.color.line_account));
        }
        maskView.setVisibility(View.VISIBLE);
        if (tipsPopup == null) {
            tipsPopup = new PopupWindow(songTipsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tipsPopup.setAnimationStyle(R.style.popup_window_anim);  //设置动画
            tipsPopup.setBackgroundDrawable(new ColorDrawable());
            tipsPopup.setFocusable(true);  //设置PopupWindow可获得焦点
            tipsPopup.setOutsideTouchable(true);  //设置PopupWindow外部可触摸
            tipsPopup.update();
            tipsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    maskView.setVisibility(View.GONE);
                    LogUtil.info("我消失啦");
                }
            });
            tipsPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        } else {
            tipsPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Stores the coin balances for the next popup; nothing is redrawn here.
     */
    @Override
    public void showTimes(long total, long frozen) {
        totalCoins = total;
        frozenCoins = frozen;
    }

    /**
     * Keeps the queue position and hash for the song being booked, then asks for the coins the
     * song needs. showCode is the callback that opens the popup.
     */
    @Override
    public void showMessage(int count, String hashId) {
        sequenceIndex = count;
        pendingMediaHash = hashId;
        musicPresenter.loadNeedBonus(hashId);
    }

    /**
     * Keeps the required coins and opens the tips popup with the values gathered so far.
     */
    @Override
    public void showCode(int bonus, String msg) {
        reservedCoins = bonus;
        pendingMediaHash = pendingMediaHash;
        showSongTipsPopup();
    }

    /**
     * Closes the popup and records event 115 with the song hash. On success, the matching waiting
     * song is marked not requestable and data is parsed as its queue position, so data must be a
     * decimal integer: 0 or 1 reads as "next", and 5 as "after 5". The result dialog is then
     * shown, the list redrawn and the queue reloaded. On failure, known server keys become user
     * text and other values are shown as received.
     */
    @Override
    public void showOutcome(boolean result, String data, String hash) {
        if (tipsPopup != null) tipsPopup.dismiss();
        BuryingExtraBean recordBean = new BuryingExtraBean();
        recordBean.setStore_id(storeId);
        recordBean.setMsu_id(hash);
        BuryingUploader.recordBurying(ShopFragment.this.getContext(), 115, "shop_detail", "click", recordBean);
        if (result) {
            StringBuilder stringBuilder = new StringBuilder();
            String textTED = "";
            if (songAdapter.getData() != null && songAdapter.getData().size() > 0) {
                for (MediaResultBean.MediaItemBean mediaItemBean : songAdapter.getData()) {
                    if (mediaItemBean.getMedia_hash().equals(hash)) {
                        mediaItemBean.setIs_demandable(false);//点完之后不能再点
                        stringBuilder.append("“");
                        stringBuilder.append(mediaItemBean.getName());
                        stringBuilder.append("”");
                        int a = Integer.parseInt((String) data);
                        if (a == 0 || a == 1) {
                            stringBuilder.append("将在下一首播放");
                        } else {
                            stringBuilder.append("将在 ");
                            stringBuilder.append((String) data);
                            stringBuilder.append(" 首之后播放");
                        }
                        textTED = stringBuilder.toString();
                        break;
                    }
                }
                dialogContentView.setText(textTED);
                songDialog.show();
                songAdapter.notifyDataSetChanged();
                shopRemoteLoader.loadMediaQueue(storeId);
            }
        } else {
            if ("is_demandable_is_invalid".equals(data)) {
                data = "这首歌被点了，换一首吧";
            } else if ("user_bonus_is_too_small".equals(data)) {
                data = "果币不够";
            } else if ("is_rock_is_invalid".equals(data)) {
                data = "这首歌下架了，换一首吧";
            } else if ("plantime_is_too_big".equals(data)) {
                data = "点歌已满，不能预约";
            }
            // The old dialog is dismissed and dropped because the builder sets the message at
            // creation, so a fresh dialog is needed to carry this message.
            if (confirmDialog != null) {
                confirmDialog.dismiss();
                confirmDialog = null;
            }
            if (confirmDialog == null) {
                confirmDialog = new CustomDialog.Builder(getActivity())
                        .setMessage((String) data)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDialog.dismiss();
                            }
                        }).setNegativeButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmDialog.dismiss();
                            }
                        }).create(false);
                confirmDialog.show();
            } else {
                confirmDialog.show();
            }
        }
    }

    /**
     * Shows a toast only when the host is a BaseActivity.
     */
    @Override
    public void showText(String data) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).toast(data);
        }
    }

    /**
     * Merges by option id; needAdd is true when a match was found. Adding 3 to an existing line of
     * 2 gives 5. An unknown option becomes a new line with the product id, spec, title and price
     * from the result. A null result adds nothing.
     */
    private void addToLocalBag(AddBagResultBean addBagResultBean, int count) {
        if (addBagResultBean == null)
            return;

        AddFoodBagBean addFoodBagBean = new AddFoodBagBean();
        if (addBagList.size() > 0) {
            boolean needAdd = false;
            for (AddFoodBagBean bagBean : addBagList) {
                if (bagBean.getOptionId().equals(addBagResultBean.getData().getOption_id())) {
                    needAdd = true;
                    bagBean.setQuantity(bagBean.getQuantity() + count);
                }
            }
            if (!needAdd) {
                addFoodBagBean.setOptionId(addBagResultBean.getData().getOption_id());
                addFoodBagBean.setProductId(addBagResultBean.getData().getProduct_id());
                addFoodBagBean.setQuantity(count);
                addFoodBagBean.setSpec(addBagResultBean.getData().getSpec());
                addFoodBagBean.setName(addBagResultBean.getData().getProductTitle());
                addFoodBagBean.setPrice(addBagResultBean.getData().getRef_price());
                addBagList.add(addFoodBagBean);
            }
        } else {
            addFoodBagBean.setOptionId(addBagResultBean.getData().getOption_id());
            addFoodBagBean.setProductId(addBagResultBean.getData().getProduct_id());
            addFoodBagBean.setQuantity(count);
            addFoodBagBean.setSpec(addBagResultBean.getData().getSpec());
            addFoodBagBean.setName(addBagResultBean.getData().getProductTitle());
            addFoodBagBean.setPrice(addBagResultBean.getData().getRef_price());
            addBagList.add(addFoodBagBean);
        }
    }

    /**
     * Lowers each line whose option id matches by one, then keeps only lines still above zero, so
     * a line at 1 becomes 0 and is dropped. An empty list is left unchanged.
     */
    private void decreaseLocalBag(String productId) {
        if (addBagList.size() > 0) {
            for (AddFoodBagBean bagBean : addBagList) {
                if (bagBean.getOptionId().equals(productId)) {
                    bagBean.setQuantity(bagBean.getQuantity() - 1);
                }
            }

            List<AddFoodBagBean> newBagBeans = new ArrayList<>();
            for (AddFoodBagBean bagBean : addBagList) {
                if (bagBean.getQuantity() > 0) {
                    newBagBeans.add(bagBean);
                }
            }
            addBagList = newBagBeans;
        }
    }

    /**
     * Always starts from a new list, so a null or empty server list leaves the local bag empty.
     * Quantities come from each item's select count, cast to int.
     */
    private void syncLocalBag(List<FoodBean> bagBeanList) {
        addBagList = new ArrayList<>();
        if (bagBeanList != null && bagBeanList.size() > 0) {
            for (FoodBean foodBean : bagBeanList) {
                AddFoodBagBean addFoodBagBean = new AddFoodBagBean();
                addFoodBagBean.setQuantity((int) foodBean.getSelectCount());
                addFoodBagBean.setProductId(foodBean.getProductId());
                addFoodBagBean.setOptionId(foodBean.getId());
                addFoodBagBean.setPrice(foodBean.getOptionPrice());
                addFoodBagBean.setName(foodBean.getName());
                addFoodBagBean.setSpec(foodBean.getSpecName());
                addBagList.add(addFoodBagBean);
            }
        }
    }

    /**
     * Replaces the list rather than clearing it in place.
     */
    private void clearAddBagList() {
        addBagList = new ArrayList<>();
    }

    /**
     * Turns each local line into a bag row with its count, price, spec, ids and name. It then
     * passes the rows and the store id to the dialog and toggles it. With no local lines, nothing
     * happens.
     */
    private void openShoppingBag() {
        List<FoodBean> foodBeanList = new ArrayList<>();
        if (addBagList != null && addBagList.size() > 0) {
            for (AddFoodBagBean bagBean : addBagList) {
                FoodBean foodBean = new FoodBean();
                foodBean.setSelectCount(bagBean.getQuantity());
                foodBean.setPriceInt(bagBean.getPrice());
                foodBean.setSpecName(bagBean.getSpec());
                foodBean.setId(bagBean.getOptionId());
                foodBean.setProductId(bagBean.getProductId());
                foodBean.setName(bagBean.getName());
                foodBeanList.add(foodBean);
            }
            shoppingBagDialog.setData(foodBeanList);
            shoppingBagDialog.setStoreId(storeId);
            shoppingBagDialog.toggle();
        }
    }

    /**
     * Starts the client configured in initLocation.
     */
    void onLocationGranted() {
        locationClient.startLocation();
    }
}
