package com.cyrivio.myhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.bean.GiftBean;
import com.cyrivio.myhome.bean.NoticeBean;
import com.cyrivio.myhome.bean.ProtocolBean;
import com.cyrivio.myhome.fragment.BrandFragment;
import com.cyrivio.myhome.fragment.GiftFragment;
import com.cyrivio.myhome.fragment.HomeFragment;
import com.cyrivio.myhome.fragment.MallV3Fragment;
import com.cyrivio.myhome.fragment.MeFragment;
import com.cyrivio.myhome.fragment.NoticeFragment;
import com.cyrivio.myhome.fragment.ShopFragment;
import com.cyrivio.myhome.fragment.WelfareFragment;
import com.cyrivio.myhome.life.fragment.MainLifeFragment;
import com.cyrivio.myhome.life.feed.SocialPresenter;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.manager.ApkDownloader;
import com.cyrivio.myhome.presenter.MainPresenter;
import com.cyrivio.myhome.presenter.ProtocolLoader;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.HeartBeatService;
import com.cyrivio.myhome.util.common.AppProtocolRouter;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;
import com.cyrivio.myhome.view.dialog.ProtocolDialog;
import com.cyrivio.myhome.view.dialog.UpdateDialog;

import org.json.JSONArray;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import permissions.dispatcher.PermissionRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: a bar of tabs over one fragment each, shown and hidden as the user switches.
 * <p>
 * The "maintab" extra picks the tab (0 home, 1 messages, 2 life, 3 shop, 4 me, 5 mall, 6 welfare,
 * 7 gift, 8 me of a brand account). Other screens switch tabs through the RxBus tags
 * "switch_main_tab", "go_tab_me" and "go_mall". The messages tab shows the unread total that
 * HeartBeatService broadcasts as "action_update_msg". On start it checks for a newer version
 * (MainPresenter) and, for a logged-in user, reloads the user's details and shows the arrival notice
 * over whatever screen is on top (FacadeActivity) and the user agreement when the server asks for consent
 * (ProtocolLoader). An account switched to has only its auth info stored: its details are loaded, which
 * stores its user id and signs it in.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, ViewCallbacks.ConfigView,
        ViewCallbacks.ProtocolView, SocialPresenter.MyDetailCallback {

    static final int TAB_HOME = 0;
    static final int TAB_MESSAGE = 1;
    static final int TAB_LIFE = 2;
    static final int TAB_SHOP = 3;
    static final int TAB_ME = 4;
    static final int TAB_MALL = 5;
    static final int TAB_WELFARE = 6;
    static final int TAB_GIFT = 7;
    static final int TAB_BRAND = 8;

    /** The bar's buttons, by tab. */
    private static final int[] TAB_BUTTONS = {R.id.tabHome, R.id.tabMessage, R.id.tabLife, R.id.tabShop,
            R.id.tabMe, R.id.tabMall, R.id.tabWelfare, R.id.tabGift};

    private final Fragment[] fragments = new Fragment[TAB_BUTTONS.length];
    private int currentTab = -1;
    private TextView tvMsgCount;
    private TextView tvCartCount;
    private View meDot;
    private boolean showMeDot;
    private UpdateDialog.Builder updateDialog;
    private ApkDownloader downloader;
    private String downloadUrl;
    private MainPresenter mainPresenter;
    private ProtocolLoader protocolLoader;
    /** The life tab's first page, as a link into it names it. */
    private String lifeStatus = "";

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_update_msg".equals(action)) {
                updateUnreadCount();
            } else if ("action_login_change".equals(action) || "action_login_success".equals(action)) {
                onLoginChanged();
            } else if ("action_exit_app".equals(action)) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tvMsgCount = (TextView) findViewById(R.id.tvMsgCount);
        tvCartCount = (TextView) findViewById(R.id.tvCartCount);
        meDot = findViewById(R.id.viewMeDot);
        for (int tab = 0; tab < TAB_BUTTONS.length; tab++) {
            View button = findViewById(TAB_BUTTONS[tab]);
            button.setOnClickListener(this);
            button.setVisibility(isHosted(tab) ? View.VISIBLE : View.GONE);
        }
        RxBus.get().register(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_update_msg");
        filter.addAction("action_login_change");
        filter.addAction("action_login_success");
        filter.addAction("action_exit_app");
        registerReceiver(receiver, filter);

        handleIntent(getIntent());
        if (currentTab < 0) {
            selectTab(TAB_HOME);
        }
        mainPresenter = new MainPresenter(this);
        if (AppSettingsHelper.isLoggedIn()) {
            HeartBeatService.startHeartbeat(this);
            updateUserInfo();
            refreshCartCountOnly();
            mainPresenter.loadNotice();
            protocolLoader = new ProtocolLoader(this);
            protocolLoader.loadProtocol();
        } else if (!TextUtils.isEmpty(AppSettingsHelper.getDecodedAuthInfo())) {
            new SocialPresenter(this).getMyDetail();
        }
        updateUnreadCount();
        mainPresenter.checkUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Picks the tab an Intent asks for: maintab, or a link into the life tab; or opens a link's screen. */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("maintab")) {
            int tab = intent.getIntExtra("maintab", TAB_HOME);
            selectTab(tab == TAB_BRAND ? TAB_ME : tab);
        } else if (intent.getBooleanExtra("fromProtocol", false)) {
            lifeStatus = intent.getStringExtra("fromProtocolId");
            selectTab(TAB_LIFE);
        } else if (intent.getData() != null) {
            // a tapped notification's link (JPushIdReceiver): the screen it names
            Intent link = new AppProtocolRouter(this).getIntentFromIntent(intent);
            if (link != null) {
                startActivity(link);
            }
        }
    }

    private boolean isHosted(int tab) {
        return tab >= 0 && tab < TAB_BUTTONS.length;
    }

    /** The fragment of a tab. */
    private Fragment createTab(int tab) {
        switch (tab) {
            case TAB_HOME:
                return new HomeFragment();
            case TAB_MESSAGE:
                return new NoticeFragment();
            case TAB_LIFE:
                return MainLifeFragment.newInstance(lifeStatus);
            case TAB_SHOP:
                return new ShopFragment();
            case TAB_ME:
                return AppSettingsHelper.isBrand() ? new BrandFragment() : new MeFragment();
            case TAB_MALL:
                return new MallV3Fragment();
            case TAB_WELFARE:
                return new WelfareFragment();
            case TAB_GIFT:
                return new GiftFragment();
            default:
                return null;
        }
    }

    /** Shows a tab, creating its fragment on first use; the others are hidden, not destroyed. */
    void selectTab(int tab) {
        if (tab < 0 || tab >= TAB_BUTTONS.length || !isHosted(tab)) {
            tab = TAB_HOME;
        }
        if (!isHosted(tab)) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i != tab && fragments[i] != null && !fragments[i].isHidden()) {
                transaction.hide(fragments[i]);
            }
        }
        if (fragments[tab] == null) {
            fragments[tab] = createTab(tab);
            transaction.add(R.id.mainContainer, fragments[tab], "tab" + tab);
        } else {
            transaction.show(fragments[tab]);
        }
        transaction.commitNowAllowingStateLoss();
        fragments[tab].setUserVisibleHint(true);
        currentTab = tab;
        for (int i = 0; i < TAB_BUTTONS.length; i++) {
            findViewById(TAB_BUTTONS[i]).setSelected(i == tab);
        }
    }

    @Override
    public void onClick(View v) {
        for (int tab = 0; tab < TAB_BUTTONS.length; tab++) {
            if (TAB_BUTTONS[tab] == v.getId()) {
                selectTab(tab);
                return;
            }
        }
    }

    // ---- what the tabs ask of their host ----

    /** Reloads the signed-in user's details (stored for the tabs; RxBus "update_personal_info" when in). */
    public void updateUserInfo() {
        if (AppSettingsHelper.isLoggedIn()) {
            new SocialPresenter().getMyDetail();
        }
    }

    /** Reads the cart count again and hands it to the tabs that show it (RxBus "update_cart_count"). */
    public void refreshCartCountOnly() {
        if (!AppSettingsHelper.isLoggedIn()) {
            showCartCount(0);
            return;
        }
        String authInfo = AppSettingsHelper.getDecodedAuthInfo();
        HashMap<String, String> params = new HashMap<>(9);
        params.put("lh_authinfo", authInfo);
        HashMap<String, String> commonParams = AppSettingsHelper.getCommonParams();
        params.putAll(commonParams);
        String sign = AppSettingsHelper.signParams(params);
        ApiClient.getRetrofit().create(ApiClient.MallApi.class).getCartCount(sign, authInfo, commonParams)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        int quantity = 0;
                        try {
                            JSONObject root = new JSONObject(response.body().string());
                            if ("00006".equals(root.optString("code")) && root.optJSONObject("data") != null) {
                                quantity = root.optJSONObject("data").optInt("quantity");
                            }
                        } catch (Exception e) {
                            ErrorReporter.reportException("catch", e);
                        }
                        showCartCount(quantity);
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ErrorReporter.reportException("catch", t);
                    }
                });
    }

    private void showCartCount(int quantity) {
        if (isFinishing()) {
            return;
        }
        tvCartCount.setText(AppSettingsHelper.formatUnreadCount(quantity));
        tvCartCount.setVisibility(quantity > 0 && isHosted(TAB_MALL) ? View.VISIBLE : View.GONE);
        RxBus.get().post("update_cart_count", Integer.valueOf(quantity));
    }

    /** Whether the me tab marks its settings entry (a newer version is out). */
    public boolean isShowMeDot() {
        return showMeDot;
    }

    private void updateUnreadCount() {
        int unread = WhApplication.unreadMsg + WhApplication.unreadFollow + WhApplication.unreadThumbUp
                + WhApplication.unreadComment;
        tvMsgCount.setText(AppSettingsHelper.formatUnreadCount(unread));
        tvMsgCount.setVisibility(unread > 0 && AppSettingsHelper.isLoggedIn() && isHosted(TAB_MESSAGE)
                ? View.VISIBLE : View.GONE);
    }

    private void onLoginChanged() {
        if (AppSettingsHelper.isLoggedIn()) {
            HeartBeatService.startHeartbeat(this);
            updateUserInfo();
            refreshCartCountOnly();
        } else if (!TextUtils.isEmpty(AppSettingsHelper.getDecodedAuthInfo())) {
            new SocialPresenter(this).getMyDetail();
        } else {
            HeartBeatService.stopHeartbeat();
            showCartCount(0);
        }
        updateUnreadCount();
        refreshMeTab();
    }

    /** The user's details came (SocialPresenter.getMyDetail stored them): the me tab shows them. */
    @Subscribe(tags = {@Tag("update_personal_info")}, thread = EventThread.MAIN_THREAD)
    public void updatePersonalInfo(Object event) {
        refreshMeTab();
    }

    /** The me tab, once its views are built, shows the stored user (or the logged-out header) and coins. */
    private void refreshMeTab() {
        if (fragments[TAB_ME] instanceof MeFragment && fragments[TAB_ME].getView() != null) {
            ((MeFragment) fragments[TAB_ME]).refreshUserInfo();
            ((MeFragment) fragments[TAB_ME]).refreshBalance();
        }
    }

    /** The details of an account switched to came: its user id is stored, it is signed in. */
    @Override
    public void onMyDetail(boolean success, boolean hasCompleteInfo) {
        if (success) {
            HeartBeatService.startHeartbeat(this);
            refreshCartCountOnly();
            updateUnreadCount();
        }
    }

    // ---- tab switches asked for by other screens ----

    @Subscribe(tags = {@Tag("switch_main_tab")}, thread = EventThread.MAIN_THREAD)
    public void switchMainTab(Intent intent) {
        handleIntent(intent);
    }

    @Subscribe(tags = {@Tag("go_tab_me")}, thread = EventThread.MAIN_THREAD)
    public void goTabMe(Intent intent) {
        selectTab(TAB_ME);
    }

    @Subscribe(tags = {@Tag("go_mall")}, thread = EventThread.MAIN_THREAD)
    public void goMall(Object event) {
        selectTab(TAB_MALL);
    }

    // ---- update check (MainPresenter) ----

    /**
     * 0 or 1: a newer version the server asks to offer (1 = forced, no skip); -2: a newer version
     * without a prompt, marked on the me tab; -1: none.
     */
    @Override
    public void update(int updateType, String message, String url) {
        if (updateType == -2) {
            showMeDot = true;
            meDot.setVisibility(View.VISIBLE);
            return;
        }
        if ((updateType != 0 && updateType != 1) || updateDialog != null || isFinishing()) {
            return;
        }
        downloadUrl = url;
        updateDialog = new UpdateDialog.Builder(this)
                .setMessage(message)
                .setUpdateButton("", (dialog, which) -> StoragePermissions.requestPermission(this))
                .setSkippable(updateType == 0);
        if (updateType == 0) {
            updateDialog.setSkipButton("", (dialog, which) -> dialog.dismiss());
        }
        updateDialog.build(updateType == 0).show();
    }

    /** The region list (provinces, cities, districts) is fetched again when the server has a newer one. */
    @Override
    public void checkAddress(String addressVersion) {
        String stored = String.valueOf(SpUtils2.getValueByKey(this, "address", "address_version", ""));
        if (!TextUtils.isEmpty(addressVersion) && !addressVersion.equals(stored)) {
            new SocialPresenter().getAddressDistrict();
        }
    }

    @Override
    public void setGiftInfo(GiftBean bean) {
    }

    @Override
    public void setBanner(JSONArray banners) {
    }

    /** A coupon or other notice for the user, shown over whatever screen is on top. */
    @Override
    public void setNotice(NoticeBean bean) {
        if (bean != null && !isFinishing()) {
            startActivity(new Intent(this, FacadeActivity.class).putExtra("notice", bean));
        }
    }

    /** The user agreement: asked when the server's answer says so; agree or disagree is recorded there. */
    @Override
    public void setProtocolData(ProtocolBean result) {
        if (result == null || !result.isShowAlert() || isFinishing()) {
            return;
        }
        new ProtocolDialog.Builder(this)
                .setTitle(result.getProtocolTitle())
                .setContent(result.getProtocolContent())
                .setPositiveListener((dialog, which) -> protocolLoader.submitAgreement(result.getProtocolId(), "1"))
                .setNegativeListener((dialog, which) -> protocolLoader.submitAgreement(result.getProtocolId(), "0"))
                .create().show();
    }

    // ---- storage permission for the update download (StoragePermissions, request code 4) ----

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissions.handleRequestResult(this, requestCode, grantResults);
    }

    void onPermissionGranted() {
        if (downloader != null || TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        downloader = new ApkDownloader(this, new ApkDownloader.DownloadListener() {
            @Override
            public void onStart() {
                updateDialog.setUpdateButtonText(R.string.btn_downloading);
            }

            @Override
            public void onLength(int contentLength) {
                if (contentLength <= 0) {
                    updateDialog.showLoading();
                }
            }

            @Override
            public void onProgress(int progress, int completeSize) {
                updateDialog.setProgress(progress);
            }

            @Override
            public void onFinish() {
                downloader.install(MainActivity.this);
                downloader = null;
                updateDialog.setUpdateButtonText(R.string.btn_update_now);
                updateDialog.setProgress(0);
                updateDialog.hideLoading();
            }

            @Override
            public void onCancel() {
                downloader = null;
            }

            @Override
            public void onError(String error) {
                downloader = null;
                CommonViewHelper.showToastWithContext(MainActivity.this, getString(R.string.main_download_failed));
            }
        });
        downloader.download(downloadUrl);
    }

    void onPermissionDenied() {
        CommonViewHelper.showToastWithContext(this, getString(R.string.main_storage_denied));
    }

    void onPermissionRationale() {
        CommonViewHelper.showToastWithContext(this, getString(R.string.main_storage_denied));
    }

    void showPermissionRationale(PermissionRequest request) {
        request.proceed();
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
