/*
 * Builds the settings page in onCreate and sends every row's click through onClick. Rows that need
 * a login are hidden without one, and loadAuthInfo is requested only for a logged-in user; its
 * answer decides, through showChangeIdentifybtn, whether the identity row appears. The identity
 * row toggles a container that holds ChangeIdentifyFragment, and two public getters expose the
 * presenter and its loaded list. The cache size comes from walking getCacheDir recursively. Logout
 * shows a loading dialog and waits for success or showErrorTip.
 */
package com.cyrivio.myhome.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.me.bean.BrandAccountAutnInfoBean;
import com.cyrivio.myhome.me.fragment.ChangeIdentifyFragment;
import com.cyrivio.myhome.me.presenter.BrandAccountPresenter;
import com.cyrivio.myhome.me.presenter.LoginPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.HeartBeatService;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;
import com.cyrivio.myhome.view.dialog.LoadingDialog;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The settings (from the me tab and the brand page): account and bindings, the block list, the
 * switch between the personal and brand identities of one user (ChangeIdentifyFragment, shown when
 * the user has more than one), the cache, the version (with the me tab's dot, extra "show_dot"),
 * the developer settings and the logout.
 */
public class SettingActivity extends BaseActivity implements ViewCallbacks.ChangeIdentifyView, ViewCallbacks.SmsView,
        View.OnClickListener {

    /**
     * Loads the auth info and keeps the list of identities that getIdentifyData returns.
     */
    private BrandAccountPresenter mChangeIdentifyPresenter;
    private LoginPresenter loginPresenter;
    private View layoutChangeIdentify;
    private View identifyContainer;
    private TextView tvCacheSize;
    /**
     * The dialog from the logout tap; it is null until that tap and is closed by dismissDialog.
     */
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitleText(getString(R.string.me_setting));
        layoutChangeIdentify = findViewById(R.id.layoutChangeIdentify);
        identifyContainer = findViewById(R.id.frameChangeIdentify);
        tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
        ((TextView) findViewById(R.id.tvVersion)).setText(AppSettingsHelper.getAppVersion());
        // The dot shows only when the caller passes show_dot as true; the default is false.
        findViewById(R.id.ivSettingDot).setVisibility(getIntent().getBooleanExtra("show_dot", false) ? View.VISIBLE : View.GONE);
        // All six views share onClick, which tells them apart by id.
        for (int id : new int[]{R.id.layoutAccount, R.id.layoutBlockList, R.id.layoutChangeIdentify,
                R.id.layoutClearCache, R.id.layoutDeveloper, R.id.btnLogout}) {
            findViewById(id).setOnClickListener(this);
        }
        boolean loggedIn = AppSettingsHelper.isLoggedIn();
        findViewById(R.id.layoutAccount).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutBlockList).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        findViewById(R.id.btnLogout).setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // Starts hidden; showChangeIdentifybtn shows it once the auth info answer arrives.
        layoutChangeIdentify.setVisibility(View.GONE);
        // Measured synchronously when the page opens; for example, 1536 bytes shows as 1.5KB.
        tvCacheSize.setText(formatSize(size(getCacheDir())));

        loginPresenter = new LoginPresenter(this);
        mChangeIdentifyPresenter = new BrandAccountPresenter(this);
        if (loggedIn) {
            mChangeIdentifyPresenter.loadAuthInfo();
        }
    }

    public BrandAccountPresenter getmChangeIdentifyPresenter() {
        return mChangeIdentifyPresenter;
    }

    /** The identities of this user (personal and brand), as the last load gave them. */
    public List<BrandAccountAutnInfoBean> getIdentifyData() {
        return mChangeIdentifyPresenter.getBrandAccounts();
    }

    @Override
    public void showChangeIdentifybtn(boolean isShow) {
        layoutChangeIdentify.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layoutAccount) {
            startActivity(new Intent(this, AccountActivity.class));
        } else if (id == R.id.layoutBlockList) {
            startActivity(new Intent(this, BlockListActivity.class));
        } else if (id == R.id.layoutChangeIdentify) {
            // A second tap hides the container. Each showing creates a new fragment instance, and
            // commitAllowingStateLoss avoids an exception if the state has already been saved.
            if (identifyContainer.getVisibility() == View.VISIBLE) {
                identifyContainer.setVisibility(View.GONE);
            } else {
                identifyContainer.setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.frameChangeIdentify, new ChangeIdentifyFragment()).commitAllowingStateLoss();
            }
        } else if (id == R.id.layoutClearCache) {
            // Deletes the cache files and clears Glide's memory cache, then measures again, so the
            // label shows whatever was left behind.
            clear(getCacheDir());
            Glide.get(this).clearMemory();
            tvCacheSize.setText(formatSize(size(getCacheDir())));
            toast(getString(R.string.me_cache_cleared));
        } else if (id == R.id.layoutDeveloper) {
            startActivity(new Intent(this, DeveloperModeActivity.class));
        } else if (id == R.id.btnLogout) {
            // The dialog stays up until success or showErrorTip dismisses it.
            dialog = CommonViewHelper.showLoadingDialog(this);
            loginPresenter.notifyAction(13);
        }
    }

    /**
     * Sums file lengths recursively. A null or missing file counts as 0, and a directory whose
     * listFiles returns null counts as empty; for example, a folder with files of 1000 and 600
     * bytes gives 1600.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Deletes everything under dir depth-first, emptying each directory before deleting it, but
     * keeps dir itself. Delete results are ignored, so a file that stays behind is counted by the
     * next size call.
     */
    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clear(child);
            }
            child.delete();
        }
    }

    /**
     * Below 1024 bytes the size shows as whole bytes, below 1 MiB as KB with one decimal, and
     * otherwise as MB; Locale.US fixes the decimal point. For example, 1023 gives 1023B, 1536
     * gives 1.5KB and 3145728 gives 3.0MB.
     */
    private static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }

    private void dismissDialog() {
        // The null check is needed because the dialog exists only after a logout tap.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    // ---- SmsView: the logout's answer ----

    @Override
    public void success(String result, String message) {
        // The four unread counters are zeroed before action_update_msg is sent, so receivers read
        // zeros. The user data is cleared before the logout and login-change broadcasts, so their
        // receivers see a logged-out state.
        dismissDialog();
        HeartBeatService.stopHeartbeat();
        WhApplication.unreadMsg = 0;
        WhApplication.unreadFollow = 0;
        WhApplication.unreadThumbUp = 0;
        WhApplication.unreadComment = 0;
        sendBroadcast(new Intent("action_update_msg"));
        AppSettingsHelper.clearUserData();
        sendBroadcast(new Intent("action_logout_success"));
        sendBroadcast(new Intent("action_login_change"));
        toast(getString(R.string.me_logged_out));
        finish();
    }

    @Override
    public void sendCodeSuccess() {
    }

    @Override
    public void showErrorTip(String msg) {
        // On failure the dialog closes and the page stays open with the message shown.
        dismissDialog();
        toast(msg);
    }
}
