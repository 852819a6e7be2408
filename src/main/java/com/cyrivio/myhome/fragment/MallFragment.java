/*
 * Shows the mall screen's top bar (search entry, a cart button with a count badge and a scan
 * button) above a sliding tab strip and pager, and reads the cached product category list from
 * preferences when the view is built. A HomePresenter is created with this fragment as its
 * AnnounceView callback, and loadMallData asks it to load. Of the view callbacks, only setMessage
 * does work, updating the cart badge. The badge also follows RxBus events tagged
 * update_cart_count, and a broadcast with action action_login_change triggers a reload. The
 * receiver and RxBus registration made in onCreateView are undone in onDestroy, and the scan
 * button goes through a camera-permission flow before the scanner opens.
 */
package com.cyrivio.myhome.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.SpUtils2;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.cyrivio.library.imgsel.widget.CustomViewPager;
import com.cyrivio.library.zxing.activity.LaneScanActivity;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.mall.CartActivity;
import com.cyrivio.myhome.mall.SearchProductActivity;
import com.cyrivio.myhome.mall.bean.AnnounceBean;
import com.cyrivio.myhome.mall.bean.CategoryBean;
import com.cyrivio.myhome.mall.bean.GiftShowListBean;
import com.cyrivio.myhome.mall.bean.HomeGridBean;
import com.cyrivio.myhome.mall.bean.MallChannelsItemEntity;
import com.cyrivio.myhome.presenter.HomePresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.common.LogUtil;
import com.cyrivio.myhome.util.common.SettingsUtil;
import com.cyrivio.myhome.util.burying.BuryingUploader;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.CustomDialog;

import permissions.dispatcher.PermissionRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Deprecated mall container that implements AnnounceView so HomePresenter can hand results back;
 * five of its six view callbacks are left empty.
 */
@Deprecated
@NBSInstrumented
public class MallFragment extends BaseFragment implements View.OnClickListener, ViewCallbacks.AnnounceView {

    private Activity activity;

    private View searchLayout;
    private View cartButton;
    private View scanButton;
    private TextView cartCountText;
    private SlidingTabLayout tabLayout;
    private CustomViewPager viewPager;

    private HomePresenter presenter;
    private CustomDialog permissionDialog;
    private ArrayList<CategoryBean> categories;

    /**
     * Reloads through the presenter whenever the login state changes; it is registered in
     * onCreateView and unregistered in onDestroy.
     */
    private BroadcastReceiver loginChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_login_change".equals(intent.getAction())) {
                loadMallData();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity is cached before anything else because the click handlers, the dialog builder
        // and the unregistration in onDestroy all use it.
        activity = getActivity();
        setPageName("mall_list");
        View rootView = inflater.inflate(R.layout.fragment_mall, null);
        initView(rootView);
        // bindClickListeners needs the views found by initView, so it must run after it.
        bindClickListeners();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_change");
        // The receiver is registered against the activity, so onDestroy must unregister it from
        // the same activity to avoid leaking it.
        activity.registerReceiver(loginChangeReceiver, filter);
        // Registration lets updateCartCount receive cart-count events; onDestroy pairs it with
        // unregister.
        RxBus.get().register(this);
        return rootView;
    }

    private void initView(View rootView) {
        searchLayout = rootView.findViewById(R.id.searchView);
        cartButton = rootView.findViewById(R.id.btnMallCart);
        scanButton = rootView.findViewById(R.id.btnMallScan);
        cartCountText = (TextView) rootView.findViewById(R.id.tvMallCartCount);
        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.tabLayout);
        viewPager = (CustomViewPager) rootView.findViewById(R.id.viewPager);
        tabLayout.setIndicatorWidthEqualTitle(true);
        tabLayout.setIndicatorHeight(1.0F);
        // Selecting a tab does nothing extra, while tapping the tab that is already selected posts
        // a get_notice event with an empty payload on RxBus.
        tabLayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
            }

            @Override
            public void onTabReselect(int i) {
                RxBus.get().post("get_notice", "");
            }
        });
        categories = new ArrayList<>();
        // The category list comes from a JSON string cached under product_category. An empty or
        // malformed value makes parsing throw, and the catch below reports and logs it, leaving
        // categories empty.
        try {
            JSONObject categoryJson = NBSJSONObjectInstrumentation.init(SpUtils2.getValue(WhApplication.getContext(), "product_category", "").toString());
            Gson gson = new GsonBuilder().create();
            // Only a payload whose code field equals 00006 is parsed, and anything else is logged
            // as no data. If the data object is absent, optJSONObject returns null and the next
            // call throws into the catch.
            if ("00006".equals(categoryJson.optString("code"))) {
                JSONArray childArray = categoryJson.optJSONObject("data").optJSONArray("children");
                if (childArray != null && childArray.length() > 0) {
                    int length = childArray.length();
                    for (int i = 0; i < length; i++) {
                        ArrayList<CategoryBean> arrayList = categories;
                        Object obj = gson;
                        JSONObject childObject = childArray.getJSONObject(i);
                        // Each child object is written back to a string and parsed into a
                        // CategoryBean, keeping array order. obj always holds the Gson built
                        // above, so the NBSGsonInstrumentation.fromJson branch is the one that
                        // runs.
                        arrayList.add(!(obj instanceof Gson) ? gson.fromJson(!(childObject instanceof JSONObject) ? childObject.toString() : NBSJSONObjectInstrumentation.toString(childObject), CategoryBean.class) : NBSGsonInstrumentation.fromJson((Gson) obj, !(childObject instanceof JSONObject) ? childObject.toString() : NBSJSONObjectInstrumentation.toString(childObject), CategoryBean.class));
                    }
                }
            } else {
                LogUtil.info("Category", "no data");
            }
        } catch (Exception topError) {
            ErrorReporter.reportWithTag("catch", topError, "initView");
            LogUtil.error("Category", topError.toString());
        }
        // loadMallData does nothing until presenter is set, so the presenter is created right
        // before the first load.
        presenter = new HomePresenter(this);
        loadMallData();
    }

    private void bindClickListeners() {
        searchLayout.setOnClickListener(this);
        cartButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The enter and exit trace calls bracket the switch, so every click is traced, including
        // ids not handled below.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.btnMallCart:
                BuryingUploader.recordBurying(getContext(), 35, "mall_list", "click", null);
                Intent intent = new Intent(activity, CartActivity.class);
                // The activity is started from the host activity with request code 1, so the
                // result goes to the activity's onActivityResult rather than this fragment's.
                activity.startActivityForResult(intent, 1);
                break;
            case R.id.btnMallScan:
                // Scanning needs the camera, so the request goes through
                // MallFragmentCameraPermission. The permission result returns through
                // onRequestPermissionsResult below.
                MallFragmentCameraPermission.requestCameraPermission(this);
                break;
            case R.id.searchView:
                BuryingUploader.recordBurying(getContext(), 66, "mall_list", "click", null);
                activity.startActivity(new Intent(activity, SearchProductActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void loadMallData() {
        // Does nothing until initView has created the presenter.
        if (presenter != null) {
            presenter.notifyAction(4, new String[]{""});
        }
    }

    @Override
    public void setBroadcast(ArrayList<AnnounceBean> arrayList) {
    }

    @Override
    public void setHeader(ArrayList<String> arrayList) {
    }

    @Override
    public void setContent(int i, ArrayList<HomeGridBean> arrayList, String brandId) {
    }

    @Override
    public void setContentV3(int i, ArrayList<MallChannelsItemEntity> arrayList, String type) {
    }

    @Override
    public void setMessage(int unread) {
        // Skips all work if the badge view has not been found yet.
        if (cartCountText != null) {
            // A positive count shows the badge with text from formatUnreadCount, and zero or a
            // negative count hides it. For guests, cartaddguest mirrors whether the badge shows: 3
            // stores true and 0 stores false. Logged-in users leave the preference untouched.
            if (unread > 0) {
                cartCountText.setVisibility(View.VISIBLE);
                cartCountText.setText(AppSettingsHelper.formatUnreadCount(unread));
                if (!AppSettingsHelper.isLoggedIn()) {
                    SpUtils2.saveValue(activity, "cartaddguest", true);
                }
            } else {
                cartCountText.setVisibility(View.GONE);
                if (!AppSettingsHelper.isLoggedIn()) {
                    SpUtils2.saveValue(activity, "cartaddguest", false);
                }
            }
        }
    }

    void openLaneScanner() {
        // Uses the fragment's own startActivityForResult with request code 19, so the scan result
        // comes back to this fragment rather than to the activity.
        startActivityForResult(new Intent(activity, LaneScanActivity.class), 19);
    }

    void proceedWithPermission(PermissionRequest permissionRequest) {
        // Lets the pending PermissionsDispatcher request continue to the system permission prompt.
        permissionRequest.proceed();
    }

    void showCameraDeniedMessage() {
        CommonViewHelper.showToastIfValid("照相机权限已拒绝");
    }

    void showCameraPermissionDialog() {
        // The dialog is built once and reused on later calls. Its positive button opens this app's
        // system settings page, and its negative button only dismisses it.
        if (permissionDialog == null) {
            permissionDialog = new CustomDialog.Builder(activity).setMessageRes(R.string.permission_camera_title2).setTipRes(R.string.permission_camera_desc2).setPositiveButton(R.string.permission_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    SettingsUtil.openAppSettings(activity);
                }
            }).setNegativeButton(R.string.permission_not_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    permissionDialog.dismiss();
                }
            }).create(false);
        }
        permissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MallFragmentCameraPermission.handlePermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void setShowList(ArrayList<GiftShowListBean> arrayList) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onCreateView, using the activity cached there.
        activity.unregisterReceiver(loginChangeReceiver);
        RxBus.get().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page timing, which onPause ends with the same page name, so the two
        // strings must stay identical.
        com.umeng.analytics.MobclickAgent.onPageStart("商城");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("商城");
    }

    @Subscribe(tags = @Tag("update_cart_count"), thread = EventThread.MAIN_THREAD)
    public void updateCartCount(Integer cartData) {
        setMessage(cartData);
    }
}
