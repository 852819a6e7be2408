/*
 * Runs the mall tab's home screen: a search bar, a cart button with a badge dot, a collapsible
 * shop bar and a pager of channel tabs. onCreateView builds the views, wires clicks and calls
 * loadData. loadData asks for channels, cart quantity, a hot search word and shop detail; the
 * results come back through setChannels, setPosition, the search callback and setShopInfo. Cart
 * counts also arrive from a login broadcast and an RxBus tag, both registered in onCreateView and
 * released in onDestroy. Scans return to onActivityResult under request code 19, and child-page
 * selection collapses or hides the shop bar.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cyrivio.library.imgsel.widget.CustomViewPager;
import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.callback.ScrollPageListener;
import com.cyrivio.myhome.event.EventListActivity;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.SearchProductActivity;
import com.cyrivio.myhome.mall.bean.TopChannelBean;
import com.cyrivio.myhome.mall.presenter.MallShopPresenter;
import com.cyrivio.myhome.me.MyCodeActivity;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.shop.ShopActivity;
import com.cyrivio.myhome.shop.ShopFoodListActivity;
import com.cyrivio.myhome.shop.bean.ShopBasicBean;
import com.cyrivio.myhome.shop.bean.ShopDetailBean;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.ResourceHelper;
import com.cyrivio.myhome.util.common.SettingsUtil;
import com.cyrivio.myhome.view.dialog.CustomDialog;
import com.quariza.baselib.util.ValidationUtils;
import com.umeng.analytics.MobclickAgent;
import com.cyrivio.myhome.adapter.FragmentTabAdapter;
import permissions.dispatcher.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MallV3Fragment extends BaseFragment implements View.OnClickListener, ScrollPageListener, ViewCallbacks.ShopDetailView {
    private View searchView;
    private View cartButton;
    private TextView searchHint;
    private View scanButton;
    private View cartDot;
    private ImageView shopButton;
    private View emptyView;
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;
    private View noShopLayout;
    private View shopLayout;
    private TextView shopNameView;
    private View scanShopButton;
    private View shopCodeButton;
    private View coffeeButton;
    private View eventButton;
    private boolean inStore;
    /**
     * Default store id and shop name; they are used for the first shop-detail request, the shop
     * label and the coffee list extras until setShopInfo replaces them with the server's values.
     */
    private String storeId = "2";
    private String shopName = "上海白玉兰广场店";
    private FragmentTabAdapter pagerAdapter;
    private HomeRecommendFragment recommendFragment;
    private List<BaseFragment> fragments;
    private MallShopPresenter presenter6;
    private Activity mActivity;
    /**
     * shopBarHeight holds the measured full height of the shop bar, with 0 meaning not yet
     * measured; currentShopBarHeight is the shrinking height used while the collapse animation
     * runs.
     */
    private int shopBarHeight, currentShopBarHeight;
    /**
     * Message 1 drives the collapse animation, reposting itself every 10 ms and taking 25 px off
     * the bar each step. For a 110 px bar: 110 to 85, 60, 35 and 10; at 10 the step is skipped,
     * the full 110 px is restored and the bar is hidden. Restoring the height before hiding means
     * the bar reappears at full size next time.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            if (what == 1) {
                // 顶部Banner隐藏
                if (shopLayout.getVisibility() == View.VISIBLE) {
                    // The height is read lazily because a view has no height until it has been
                    // laid out; reading it once keeps later steps from measuring an already
                    // shrunken bar.
                    if (shopBarHeight == 0) {
                        shopBarHeight = shopLayout.getHeight();
                        currentShopBarHeight = shopBarHeight;
                    }
                    if (currentShopBarHeight > 25) {
                        currentShopBarHeight -= 25;
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, currentShopBarHeight);
                        shopLayout.setLayoutParams(lp);

                        handler.sendEmptyMessageDelayed(1, 10);
                    } else {
                        currentShopBarHeight = shopBarHeight;
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shopBarHeight);
                        shopLayout.setLayoutParams(lp);
                        showShopHidden();
                    }
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity is cached so that click handlers and the receiver calls in onDestroy can
        // use it after this method returns.
        mActivity = getActivity();
        setPageName("mall_home");
        // Stores this page name in the application-wide previous-page field that the tracking code
        // reads.
        WhApplication.prepageName = getPageName();
        updateTrackingFlag(true);
        // Inflating with a null parent means any layout params set on the root element of the
        // layout are not applied.
        View rootView = inflater.inflate(R.layout.fragment_mall_v3, null);
        initViews(rootView);
        setListeners();

        // register reload BroadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_change");
        filter.addAction("action_perfect_userinfo");
        // The receiver must be unregistered with the same activity, which onDestroy does through
        // mActivity.
        mActivity.registerReceiver(loginReceiver, filter);

        // Registration lets updateCartCount receive "update_cart_count" events; onDestroy
        // unregisters it.
        RxBus.get().register(this);
        return rootView;
    }

    private void initViews(View rootView) {
        searchView = rootView.findViewById(R.id.layoutMallSearch);
        cartButton = rootView.findViewById(R.id.btnMallCart);
        searchHint = (TextView) rootView.findViewById(R.id.tvMallSearch);
        scanButton = rootView.findViewById(R.id.btnMallScan);
        cartDot = rootView.findViewById(R.id.ivMallCartDot);
        shopButton = (ImageView) rootView.findViewById(R.id.btnMallShop);
        emptyView = rootView.findViewById(R.id.layoutEmpty);
        noShopLayout = rootView.findViewById(R.id.layoutMallNone);
        shopNameView = (TextView) rootView.findViewById(R.id.tvMallShopName);
        shopLayout = rootView.findViewById(R.id.layoutMallShop);
        scanShopButton = rootView.findViewById(R.id.btnMallShopScan);
        shopCodeButton = rootView.findViewById(R.id.btnMallShopCode);
        coffeeButton = rootView.findViewById(R.id.btnMallShopCoffee);
        eventButton = rootView.findViewById(R.id.btnMallShopEvent);

        // The label is filled from a format string, so the default shop name shows before the shop
        // detail arrives.
        shopNameView.setText(String.format(ResourceHelper.getString(R.string.title_mall_shop), shopName));

        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tabMall);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.vpMall);
        tabLayout.setIndicatorWidthEqualTitle(true);
        tabLayout.setIndicatorHeight(1);
        // The presenter is created before loadData runs, because every request in loadData goes
        // through it.
        presenter6 = new MallShopPresenter(this);

        loadData();
    }

    /**
     * Issues all first-screen requests; it is also the retry path when the empty view is tapped
     * after channels fail to load.
     */
    private void loadData() {
        // 初始化频道，即选项卡数据
        presenter6.loadTopChannels();
        // 刷新登录态
        // 刷新购物车商品数量
        refreshLoginState();

        SocialPresenter socialPresenter = new SocialPresenter(new SocialPresenter.SearchHotCallback() {
            @Override
            public void onSearchHot(String hotWord) {
                if (null != searchHint) {
                    // A hot word that is missing or a placeholder falls back to the fixed search
                    // hint resource.
                    if (ValidationUtils.isNotNullOrPlaceholder(hotWord)) {
                        searchHint.setHint(hotWord);
                    } else {
                        searchHint.setHint(R.string.hint_search_product2);
                    }
                }
            }
        });
        socialPresenter.getSearchHot();

        // 加载商店信息
        presenter6.loadShopDetail(storeId, AppSettingsHelper.getLatitude() + "", AppSettingsHelper.getLongitude() + "");
    }

    private void setListeners() {
        searchView.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        shopButton.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        shopNameView.setOnClickListener(this);
        scanShopButton.setOnClickListener(this);
        shopCodeButton.setOnClickListener(this);
        coffeeButton.setOnClickListener(this);
        eventButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket every branch of the switch so that click tracing
        // records each click once.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.layoutMallSearch:
                BuryingUploader.recordBurying(getContext(), 66, "mall_list", "click", null);
                mActivity.startActivity(new Intent(mActivity, SearchProductActivity.class));
                break;
            case R.id.btnMallCart:
                BuryingUploader.recordBurying(getContext(), 35, "mall_list", "click", null);
                intent = new Intent(mActivity, CartActivity.class);
                // Launched from the activity with request code 1, so the result goes to the
                // activity rather than to this fragment's onActivityResult.
                mActivity.startActivityForResult(intent, 1);
                break;
            case R.id.btnMallScan:
                // The scan buttons in the top bar and in the shop bar both go through the same
                // camera permission check before the scanner opens.
                MallV3FragmentCameraPermission.requestCameraPermission(this);
                break;
            case R.id.tvMallShopName:
                startActivity(new Intent(getActivity(), ShopActivity.class));
                break;
            case R.id.layoutEmpty:
                loadData();
                break;
            case R.id.btnMallShop:
                // view is visible
                if (noShopLayout.getVisibility() == View.VISIBLE) {
                    showShopVisible();
                } else {
                    showShopHidden();
                }
                break;
            case R.id.btnMallShopScan:
                // 打开扫一扫界面
                MallV3FragmentCameraPermission.requestCameraPermission(this);
                break;
            case R.id.btnMallShopCode:
                // A guest is sent to the sign-in entry instead of the code screen.
                if (AppSettingsHelper.isLoggedIn()) {
                    mActivity.startActivity(new Intent(mActivity, MyCodeActivity.class));
                } else {
                    AppSettingsHelper.startSplashDefault(mActivity);
                }
                break;
            case R.id.btnMallShopCoffee:
                // 打开商店界面
                startActivity(new Intent(mActivity, ShopFoodListActivity.class).putExtra("store_id", storeId).putExtra("contact_name", shopName));
                break;
            case R.id.btnMallShopEvent:
                // 打开活动
                startActivity(new Intent(getActivity(), EventListActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 监听登录变化，刷新购物车数量
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        // 判断登录信息
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a login change triggers a refresh; any other action the receiver gets falls
            // through with no effect.
            if ("action_login_change".equals(intent.getAction())) {
                refreshLoginState();
            }
        }
    };

    /**
     * Asks the presenter for the cart count, whose answer arrives in setPosition; before the
     * presenter exists the call returns without doing anything.
     */
    public void refreshLoginState() {
        if (null == presenter6) {
            return;
        }

        presenter6.loadCartQuantity();
    }

    @Override
    public void setPosition(int position) {
        if (position > 0) {
            cartDot.setVisibility(View.VISIBLE);
        } else {
            cartDot.setVisibility(View.GONE);
        }
    }

    void openScan() {
        // Request code 19 is the value onActivityResult checks before reading the scan result.
        startActivityForResult(new Intent(mActivity, LaneScanActivity.class), 19);
    }

    void handlePermissionRequest(PermissionRequest request) {
        // Proceeds right away, so the system permission prompt appears without any explanation
        // step first.
        request.proceed();
    }

    void showCameraDenied() {
        CommonViewHelper.showToastIfValid("照相机权限已拒绝");
    }

    private CustomDialog permissionDialog;

    /**
     * The dialog is built once and then reused; the positive button opens the app's permission
     * settings and the negative button only dismisses it.
     */
    void showPermissionDialog() {
        if (null == permissionDialog) {
            permissionDialog = new CustomDialog.Builder(mActivity)
                    .setMessageRes(R.string.permission_camera_title2)
                    .setTipRes(R.string.permission_camera_desc2)
                    .setPositiveButton(R.string.permission_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SettingsUtil.openPermissionSettings(mActivity);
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
        // Passes the grant results on so that the camera permission helper can decide whether to
        // open the scanner or report the denial.
        MallV3FragmentCameraPermission.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registrations in onCreateView; both must be released here or the receiver
        // and bus would keep this fragment alive.
        mActivity.unregisterReceiver(loginReceiver);
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start and end calls made in onResume and onPause frame one analytics visit
        // under the same page label.
        MobclickAgent.onPageStart("商城");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("商城");
    }

    @Subscribe(
            thread = EventThread.MAIN_THREAD,
            tags = {
                    @Tag("update_cart_count")
            }
    )
    public void updateCartCount(Integer cartCount) {
        setPosition(cartCount);
    }

    @Override
    public void setShopInfo(ShopDetailBean shop) {
        // Returns early, leaving the current name, id and bar state unchanged, if the shop, its
        // basic info or the label view is missing.
        if (null == shop) {
            return;
        }

        ShopBasicBean basicBean = shop.getBasic();
        if (basicBean == null) {
            return;
        }

        if (null == shopNameView) {
            return;
        }

        shopName = basicBean.getName();
        shopNameView.setText(String.format(ResourceHelper.getString(R.string.title_mall_shop), shopName));
        // Later requests and the coffee list use this brick id in place of the default store id.
        storeId = shop.getBrickId();

        // The bar is toggled only when inStore is set; it is shown when the brick id matches the
        // in-store id and hidden otherwise.
        if (inStore) {
            if (storeId.equals(shop.getInStoreId())) {
                showShopVisible();
            } else {
                showShopHidden();
            }
        }
    }

    private void showShopHidden() {
        // The icon is changed before the null check, so the toggle icon updates even when the
        // layouts are unavailable.
        shopButton.setImageResource(R.drawable.nav_ic_store);
        if (null == noShopLayout || null == shopNameView || null == shopLayout) {
            return;
        }
        noShopLayout.setVisibility(View.VISIBLE);
        shopLayout.setVisibility(View.GONE);
    }

    private void showShopVisible() {
        shopButton.setImageResource(R.drawable.nav_ic_store_hide);
        if (null == noShopLayout || null == shopNameView || null == shopLayout) {
            return;
        }
        noShopLayout.setVisibility(View.GONE);
        shopLayout.setVisibility(View.VISIBLE);
    }


    @Override
    public void setChannels(ArrayList<TopChannelBean> data) {
        // A null or empty list shows the empty view, whose click calls loadData again.
        if (null != data && data.size() > 0) {
            emptyView.setVisibility(View.GONE);

            fragments = new ArrayList<>();
            // get tab names
            int count = data.size();
            String[] titles = new String[count];
            for (int i = 0; i < count; i++) {
                TopChannelBean channel = data.get(i);
                titles[i] = channel.getName();

                // The first channel becomes the recommend page, with this fragment as its scroll
                // helper; every other channel gets a tab page that reports back to this fragment.
                if (0 == i) {
                    recommendFragment = HomeRecommendFragment.newInstance(channel.getType(), channel.getId());

                    recommendFragment.setScrollHelper(this);
                    fragments.add(recommendFragment);
                } else {
                    fragments.add(HomeTabFragment.newInstance(channel.getType(), channel.getId(), this));
                }
            }
            // A new adapter replaces the old one on each successful load, so reloading rebuilds
            // all pages and tab titles.
            pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setViewPager(viewPager);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {

    }

    @Override
    public void onPageSelected2(int position) {
        // Selecting page 1 starts the animated collapse; page 0 restores the full height at once
        // and hides the bar; other positions leave the bar alone.
        if (position == 1) {
            handler.sendEmptyMessageDelayed(1, 10);
        } else if (position == 0) {
            // 恢复顶部Banner高度并隐藏
            if (shopLayout.getVisibility() == View.VISIBLE) {
                if (shopBarHeight == 0) {
                    shopBarHeight = shopLayout.getHeight();
                }
                currentShopBarHeight = shopBarHeight;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shopBarHeight);
                shopLayout.setLayoutParams(lp);

                showShopHidden();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending collapse steps so that the animation stops once the views are destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show here come from fragment transactions, not from the lifecycle, so they mark
        // the user leaving or entering the mall tab.
        if (hidden) {
            onTabHide();
        } else {
            onTabShow();
        }
    }

    public void onTabShow() {
        if (null != viewPager && pagerAdapter != null) {
            LogUtil.info("Burying-->MallEntry" + viewPager.getCurrentItem());
            // Only the page currently showing in the pager gets its resume time recorded.
            pagerAdapter.getFragment(viewPager.getCurrentItem()).recordResumeTime();
        }
    }

    public void onTabHide() {
        if (null != viewPager && pagerAdapter != null) {
            LogUtil.info("Burying-->MallLeave" + viewPager.getCurrentItem());
            // On leaving, the current page is asked to load its data, and its page name becomes
            // the application's previous page name.
            pagerAdapter.getFragment(viewPager.getCurrentItem()).tryLoadData();
            WhApplication.setPrepageName(pagerAdapter.getFragment(viewPager.getCurrentItem()).getPageName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as a cancelled scan, is ignored; otherwise the scanned text in the
        // "result" extra goes to the product search.
        if (requestCode == 19 && data != null) { // the scanner's code
            SearchProductActivity.openScanResult(mActivity, data.getStringExtra("result"));
        }
    }
}
