package com.cyrivio.myhome.me;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quariza.baselib.util.SpUtils2;
import com.quariza.baselib.util.ValidationUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.base.BaseActivity;
import com.cyrivio.myhome.base.WhApplication;
import com.cyrivio.myhome.me.presenter.LoginPresenter;
import com.cyrivio.myhome.presenter.ViewCallbacks;
import com.cyrivio.myhome.util.common.CommonViewHelper;

import org.json.JSONObject;

/**
 * The login entry (the splash's "phone login", the /phone_login link and gated actions): a phone
 * number gets an SMS code (LoginActivity takes it, with its 60 s countdown), or logs in with its
 * password; "register" opens the code screen in register mode; WeChat and QQ authorise through
 * their SDKs. A QQ account that is tied to no phone yet stays here in bind mode (open_id and type
 * "2", also given by the splash), and the code login that follows ties it.
 */
public class PhoneLoginActivity extends BaseActivity implements ViewCallbacks.SmsView, View.OnClickListener {

    /** QQ connect app id (placeholder, like the app's other SDK ids). */
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    Dialog dialog;
    LoginPresenter loginPresenter;
    String bindType;
    private String openId;
    private boolean passwordMode;

    private EditText etPhone;
    private EditText etPassword;
    private View layoutPassword;
    private TextView btnGetCode;
    private TextView tvLoginMode;
    private TextView tvBindTip;
    private IUiListener qqListener;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        etPhone = (EditText) findViewById(R.id.etPhone);
        etPassword = (EditText) findViewById(R.id.etPassword);
        layoutPassword = findViewById(R.id.layoutPassword);
        btnGetCode = (TextView) findViewById(R.id.btnGetCode);
        tvLoginMode = (TextView) findViewById(R.id.tvLoginMode);
        tvBindTip = (TextView) findViewById(R.id.tvBindTip);
        btnGetCode.setOnClickListener(this);
        tvLoginMode.setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.btnWechatLogin).setOnClickListener(this);
        findViewById(R.id.btnQQLogin).setOnClickListener(this);
        findViewById(R.id.ivBack).setOnClickListener(this);

        loginPresenter = new LoginPresenter(this);
        qqListener = new PhoneLoginQQAuthListener(this);
        setmIUiListener(qqListener);

        openId = getIntent().getStringExtra("open_id");
        bindType = getIntent().getStringExtra("type");
        showBindMode(ValidationUtils.isNotNullOrPlaceholder(openId));

        receiver = new PhoneLoginCountdownHandler(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_login_success");
        filter.addAction("action_login_close");
        filter.addAction("action_exit_app");
        filter.addAction("action_bind");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        dismissDialog();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tvLoginMode) {
            passwordMode = !passwordMode;
            layoutPassword.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
            btnGetCode.setText(passwordMode ? R.string.me_login : R.string.me_get_code);
            tvLoginMode.setText(passwordMode ? R.string.me_login_by_code : R.string.me_login_by_password);
        } else if (id == R.id.btnGetCode) {
            String phone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showErrorTip(getString(R.string.me_input_phone));
                return;
            }
            dialog = CommonViewHelper.showLoadingDialog(this);
            if (passwordMode) {
                String password = etPassword.getText().toString();
                if (TextUtils.isEmpty(password)) {
                    showErrorTip(getString(R.string.me_input_password));
                    return;
                }
                loginPresenter.notifyAction(4, phone, password, countryNum());
            } else {
                loginPresenter.notifyAction(1, phone, countryNum(), null);
            }
        } else if (id == R.id.tvRegister) {
            startActivity(new Intent(this, LoginActivity.class)
                    .putExtra("phone", etPhone.getText().toString().trim())
                    .putExtra("country_num", countryNum())
                    .putExtra("register", true));
        } else if (id == R.id.btnWechatLogin) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login";
            if (WhApplication.api == null || !WhApplication.api.sendReq(req)) {
                showErrorTip("授权失败");
            }
        } else if (id == R.id.btnQQLogin) {
            dialog = CommonViewHelper.showLoadingDialog(this);
            Tencent.createInstance(QQ_APP_ID, getApplicationContext()).login(this, "all", qqListener);
        }
    }

    private String countryNum() {
        return "86";
    }

    private void showBindMode(boolean bind) {
        tvBindTip.setVisibility(bind ? View.VISIBLE : View.GONE);
        findViewById(R.id.layoutThirdLogin).setVisibility(bind ? View.GONE : View.VISIBLE);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The end of a third-party authorisation: its waiting dialog goes. */
    void finishLogin() {
        dismissDialog();
    }

    /**
     * QQ authorised: its open id is kept (as the splash keeps it) and the server is asked whether
     * a phone account is tied to it already (op 14: logged in, or "qqbind").
     */
    static void handleAuthSuccess(PhoneLoginActivity activity, JSONObject response) {
        String openId = response.optString("openid");
        SpUtils2.saveValue(activity, "qq_openid", openId);
        SpUtils2.saveValue(activity, "qq_access_token", response.optString("access_token"));
        activity.openId = openId;
        activity.bindType = "2";
        activity.loginPresenter.notifyAction(14, openId, "2");
    }

    // ---- SmsView ----

    @Override
    public void success(String authInfo, String message) {
        dismissDialog();
        if ("qqbind".equals(authInfo)) {
            // No phone is tied to this QQ account yet: the code login ties it.
            showBindMode(true);
        } else if ("bindsuccess".equals(authInfo)) {
            toast("绑定成功");
        } else if (ValidationUtils.isNotNullOrPlaceholder(authInfo)) {
            new LoginResultHandler(this, false).login(authInfo);
        }
    }

    @Override
    public void sendCodeSuccess() {
        dismissDialog();
        toast(getString(R.string.me_code_sent));
        startActivity(new Intent(this, LoginActivity.class)
                .putExtra("phone", etPhone.getText().toString().trim())
                .putExtra("country_num", countryNum())
                .putExtra("open_id", openId)
                .putExtra("type", bindType));
    }

    @Override
    public void showErrorTip(String msg) {
        dismissDialog();
        toast(msg);
    }

    /** The QQ SDK's answer: an authorisation (onSuccess), an error or a cancel. */
    abstract class AuthListener implements IUiListener {

        protected abstract void onSuccess(JSONObject response);

        @Override
        public void onComplete(Object response) {
            if (response instanceof JSONObject) {
                onSuccess((JSONObject) response);
            } else {
                finishLogin();
                showErrorTip("授权失败");
            }
        }

        @Override
        public void onError(UiError error) {
            finishLogin();
            showErrorTip("授权失败");
        }

        @Override
        public void onCancel() {
            finishLogin();
            showErrorTip("授权已取消");
        }
    }
}
