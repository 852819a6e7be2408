package com.cyrivio.myhome.me;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quariza.baselib.util.SpUtils2;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.me.presenter.LoginPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.AppSettingsHelper;
import com.cyrivio.myhome.util.common.CommonViewHelper;

/**
 * Developer settings (from the settings): the server environment the app talks to, kept as
 * "environment" and read by UrlConfigHolder.switchEnvironment() at the next start (two groups of
 * presets, DeveloperModeEnvironmentListener/DeveloperModeEnvironment2Listener; "custom" with
 * its address "valuecustomurl", saved here), and
 * the switch to another account used on this device (SwtichAccountActivity). Changing the
 * environment logs the user out.
 */
public class DeveloperModeActivity extends BaseActivity implements View.OnClickListener {

    /** Hides BaseActivity's protected field for the helpers of this package. */
    Context context = this;
    SessionResetter presenter;
    View customUrlLayout;
    EditText customUrlText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_mode);
        setTitleText(getString(R.string.me_developer));
        presenter = new SessionResetter();
        customUrlLayout = findViewById(R.id.customUrlLayout);
        customUrlText = (EditText) findViewById(R.id.customUrlText);
        RadioGroup group = (RadioGroup) findViewById(R.id.rgEnvironment);
        RadioGroup group2 = (RadioGroup) findViewById(R.id.rgEnvironment2);

        // The stored environment is shown checked before the listeners come, so showing it logs
        // nobody out.
        String env = (String) SpUtils2.getValue(this, "environment", "");
        int checked = checkedId(env);
        if (checked != 0) {
            ((RadioGroup) findViewById(checked).getParent()).check(checked);
        }
        if ("custom".equals(env)) {
            customUrlLayout.setVisibility(View.VISIBLE);
            customUrlText.setText((String) SpUtils2.getValue(this, "valuecustomurl", ""));
        } else {
            customUrlLayout.setVisibility(View.GONE);
        }
        group.setOnCheckedChangeListener(new DeveloperModeEnvironmentListener(this));
        group2.setOnCheckedChangeListener(new DeveloperModeEnvironment2Listener(this));
        findViewById(R.id.btnSwitchAccount).setOnClickListener(new DeveloperModeSwitchAccountClickListener(this));
        findViewById(R.id.btnSaveUrl).setOnClickListener(this);
    }

    private static int checkedId(String env) {
        switch (env) {
            case "release": return R.id.rbRelease;
            case "test": return R.id.rbTest;
            case "EVENT": return R.id.rbEvent;
            case "MALL": return R.id.rbMall;
            case "WMS": return R.id.rbWms;
            case "custom": return R.id.rbCustom;
            case "FHC": return R.id.rbFhc;
            case "LGL": return R.id.rbLgl;
            case "MOCK": return R.id.rbMock;
            case "WENHE": return R.id.rbWenHe;
            case "XUJ": return R.id.rbXuj;
            case "ZT": return R.id.rbZT;
            default: return 0;
        }
    }

    /** Saves the custom environment's address (the custom radio only shows the field). */
    @Override
    public void onClick(View v) {
        String url = customUrlText.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            toast(getString(R.string.me_input_url));
            return;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        SpUtils2.saveValue(context, "valuecustomurl", url);
        SpUtils2.saveValue(context, "environment", "custom");
        CommonViewHelper.showToastWithContext(context, "环境已切换，重启后生效");
    }

    /** Ends the user's session at the server (login_out) before the environment changes hands. */
    static final class SessionResetter implements ViewCallbacks.SmsView {
        private final LoginPresenter loginPresenter = new LoginPresenter(this);

        void reset() {
            if (AppSettingsHelper.isLoggedIn()) {
                loginPresenter.notifyAction(13);
            }
        }

        @Override
        public void success(String result, String message) {
        }

        @Override
        public void sendCodeSuccess() {
        }

        @Override
        public void showErrorTip(String msg) {
        }
    }
}
