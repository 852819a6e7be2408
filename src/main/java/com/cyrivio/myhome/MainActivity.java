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
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.manager.ApiClient;
import com.cyrivio.myhome.util.HeartBeatService;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.log.ErrorReporter;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The main screen: a bar of tabs over one fragment each, shown and hidden as the user switches.
 * <p>
 * The "maintab" extra picks the tab (0 home, 1 messages, 2 life, 3 shop, 4 me, 5 mall, 6 welfare,
 * 7 gift, 8 me of a brand account). Other screens switch tabs through the RxBus tags
 * "switch_main_tab", "go_tab_me" and "go_mall". The messages tab shows the unread total that
 * HeartBeatService broadcasts as "action_update_msg".
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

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
        if (AppSettingsHelper.isLoggedIn()) {
            HeartBeatService.startHeartbeat(this);
            refreshCartCountOnly();
        }
        updateUnreadCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /** Picks the tab an Intent asks for: maintab, or a link into the life tab. */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("maintab")) {
            int tab = intent.getIntExtra("maintab", TAB_HOME);
            selectTab(tab == TAB_BRAND ? TAB_ME : tab);
        }
    }

    private boolean isHosted(int tab) {
        return createTab(tab) != null;
    }

    /** The fragment of a tab; null while that tab's fragment is not in the build. */
    private Fragment createTab(int tab) {
        switch (tab) {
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

    /** The shop tab (the store the user is at). */
    public void goLifeShop() {
        selectTab(TAB_SHOP);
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
            refreshCartCountOnly();
        } else {
            HeartBeatService.stopHeartbeat();
            showCartCount(0);
        }
        updateUnreadCount();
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

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
